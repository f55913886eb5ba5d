/*
 * Supplies a bag holding only the cached-singles songdex for the built-in scene with id 10 and
 * that name, and null for any other scene or when no cached singles exist.
 */
package com.valvodor.mobile.scene.songdex.provider;

import com.valvodor.mobile.scene.songdex.SongdexBags;
import com.valvodor.mobile.scene.songdex.SongdexPlayState;
import com.valvodor.mobile.scene.model.Scene;
import com.valvodor.mobile.scene.model.Songdex;

import java.util.LinkedList;

public class RecentSongdexStrategy extends SongdexBagProvider {

    public RecentSongdexStrategy(Scene scene) {
        super(scene);
    }

    @Override
    public SongdexPlayState provide(boolean isFirst) {
        SongdexPlayState bag = null;
        // The scene and its name must be non-null; the songdex from createCacheSongdex carries id
        // 0.
        if(scene.id==10 && scene.name.equals("听缓存单曲的")){
            Songdex s =SongdexBags.createCacheSongdex();
            if(s!=null){
                LinkedList<Songdex> songdexes = new LinkedList<>();
                songdexes.add(s);
                bag = super.toSongdexBag(songdexes);
            }
        }

        return bag;
    }

}
