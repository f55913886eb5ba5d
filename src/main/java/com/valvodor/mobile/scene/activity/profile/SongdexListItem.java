/*
 * Data for one profile list row. getView picks a layout from type, and the click listeners choose
 * between a toast and navigation from a count.
 */
package com.valvodor.mobile.scene.activity.profile;

import com.valvodor.mobile.scene.model.Song;
import com.valvodor.mobile.scene.model.Songdex;

/**
 * 歌单列表项.
 */
class SongdexListItem {

    /**
     * 歌单列表项的类型
     */
    SongdexListItemType type;

    /**
     * 歌单
     */
    Songdex songdex;

    /**
     * 歌曲
     */
    Song song;

    /**
     * 歌单或者歌曲项中包含的数量
     */
    int count;

    final MyValvodorActivityFragment fragment;

    /**
     * 构造器.
     * 
     * @param type 列表项类型
     */
    SongdexListItem(MyValvodorActivityFragment fragment, SongdexListItemType type) {
        // songdex and song start as null and count starts at 0 until they are assigned through the
        // package-visible fields.
        this.fragment = fragment;
        this.songdex = null;
        this.song = null;
        this.type = type;
        this.count = 0;
    }
}
