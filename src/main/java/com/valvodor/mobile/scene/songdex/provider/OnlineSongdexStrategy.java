/*
 * Builds a songdex bag from songdexes cached offline for the scene's id, with the first as the
 * current songdex and the rest as the follow-on list; returns null when the scene is null or
 * nothing is cached.
 */
package com.valvodor.mobile.scene.songdex.provider;

import com.valvodor.mobile.scene.biz.offline.OfflineCacheBiz;
import com.valvodor.mobile.scene.songdex.SongdexPlayState;
import com.valvodor.mobile.scene.model.Scene;
import com.valvodor.mobile.scene.model.Songdex;
import com.valvodor.mobile.scene.util.CollectionUtils;

import java.util.LinkedList;

public class OnlineSongdexStrategy extends SongdexBagProvider {

    public OnlineSongdexStrategy(Scene scene) {
        super(scene);
    }

    @Override
    public SongdexPlayState provide(boolean isFirst) {
        SongdexPlayState bag = null;
        if( scene != null ) {
            LinkedList<Songdex> songdexBags = OfflineCacheBiz.getCachedSongdexesFor(scene.id);
            // Returning null rather than an empty bag lets callers tell that no cached songdex
            // exists.
            if( CollectionUtils.isNotEmpty(songdexBags) ){
                bag = super.toSongdexBag(songdexBags);
            }
        }
        return bag;
    }


}
