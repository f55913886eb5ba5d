/*
 * Base for the strategies that each turn a scene into a SongdexPlayState through provide; the
 * constructor sets the shared scene field.
 */
package com.valvodor.mobile.scene.songdex.provider;

import com.valvodor.mobile.scene.songdex.SongdexPlayState;
import com.valvodor.mobile.scene.model.Scene;
import com.valvodor.mobile.scene.model.Songdex;
import com.valvodor.mobile.scene.util.CollectionUtils;

import java.util.LinkedList;
import java.util.List;

public abstract class SongdexBagProvider {

    protected Scene scene;

    public SongdexBagProvider(Scene scene) {
        this.scene = scene;
    }

    public abstract SongdexPlayState provide(boolean isFirst);
    
    /**
     * 第一个歌单作为当前歌单，其余歌单作为后续歌单列表
     */
    protected SongdexPlayState toSongdexBag(List songdexes) {
        SongdexPlayState bag = new SongdexPlayState();
        // Example: [A, B, C] gives current A and list [B, C], while [A] leaves the list unset. An
        // empty or null input returns a bag with no songdex rather than null.
        if( CollectionUtils.isNotEmpty(songdexes) ) {
            bag.setSongdex(  (Songdex)songdexes.get(0) );
            if(songdexes.size() > 1) {
                bag.setSongdexList( new LinkedList( songdexes.subList(1 , songdexes.size() ) ) );
            }
        }
        return bag;
    }

}
