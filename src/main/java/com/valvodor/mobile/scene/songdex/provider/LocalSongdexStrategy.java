/*
 * Supplies a bag holding only the liked-songs songdex for the built-in liked scene, which needs a
 * logged-in user with cached liked songs.
 */
package com.valvodor.mobile.scene.songdex.provider;

import com.valvodor.mobile.scene.songdex.SongdexBags;
import com.valvodor.mobile.scene.songdex.SongdexPlayState;
import com.valvodor.mobile.scene.model.Scene;
import com.valvodor.mobile.scene.model.Songdex;

import java.util.LinkedList;

public class LocalSongdexStrategy extends SongdexBagProvider {

    public LocalSongdexStrategy(Scene scene) {
        super(scene);
    }


    /**
     * 场景为“听红心的”时，由红心歌单组成 SongdexPlayState，否则返回 null
     */
    @Override
    public SongdexPlayState provide(boolean isFirst) {
        SongdexPlayState bag = null;
        // The scene and its name must be non-null, and both the id and the name must match.
        if(scene.id==0 && scene.name.equals("听红心的")){
            Songdex s =SongdexBags.createRedHeartSongdex();
            if(s!=null){
                LinkedList<Songdex> songdexes = new LinkedList<>();
                songdexes.add(s);
                bag = super.toSongdexBag(songdexes);
            }

        }
        return bag;
    }

}
