/*
 * Runnable that hands its stored song to SongBiz.notifyLyricUpdated. run reads only the song
 * field.
 */
package com.valvodor.mobile.scene.activity.player;

import com.valvodor.mobile.scene.songbiz.SongBiz;
import com.valvodor.mobile.scene.model.Song;

class SongCacheTask implements Runnable {

    final PlayerActivity activity;
    private final Song song;

    SongCacheTask(PlayerActivity activity, Song song) {
        this.activity = activity;
        this.song = song;
    }

    @Override
    public void run() {
        SongBiz.notifyLyricUpdated(song);
    }
}
