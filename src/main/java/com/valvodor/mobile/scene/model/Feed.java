/*
 * Feed entry built from a parsed map. The time and type keys are read first, and the type then
 * decides which single payload (songdex, song or time ugc) is constructed from its nested map.
 */
package com.valvodor.mobile.scene.model;

import java.util.LinkedHashMap;
import java.util.Map;

/** 记录feed信息 */
public class Feed {

    public long dateTime;

    public int type;

    public Songdex songdex;

    public Song song;

    public TimeUgc timeUgc;

    public static int TYPE_PUBLISH_SONGDEX = 2;

    public static int TYPE_UP_SONGDEX = 20;
    
    public static int TYPE_LIKE_SONG = 21;
    
    public static int TYPE_PUBLISH_TIME_UGC = 38;

    /**
     * Any type other than 2, 20, 21 or 38 leaves all three payload fields null.
     */
    @SuppressWarnings("unchecked")
    public Feed(@SuppressWarnings("rawtypes") LinkedHashMap map) {
        this.dateTime = Long.valueOf(map.get("time").toString());
        this.type = Integer.parseInt(map.get("type").toString());

        // 类型值与上面的 TYPE_* 初始值对应
        if (type == 2 || type == 20) {
            this.songdex = new Songdex((Map) map.get("songdex"));
        } else if (type == 38) {
            this.timeUgc = new TimeUgc((Map) map.get("timeUgc"));
        } else if (type == 21) {
            this.song = new Song((Map) map.get("song"));
        }
    }
}
