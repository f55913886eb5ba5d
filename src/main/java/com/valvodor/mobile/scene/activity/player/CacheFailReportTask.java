/*
 * Runnable that writes the CACHE_FAIL code for the song's id through SongDao. Any exception is
 * swallowed, so a failed write never escapes to the thread that runs it.
 */
package com.valvodor.mobile.scene.activity.player;

import com.valvodor.mobile.scene.config.CacheStatus;
import com.valvodor.mobile.scene.dao.SongDao;
import com.valvodor.mobile.scene.model.Song;

class CacheFailReportTask implements Runnable {

    final PlayerActivity activity;
    private final Song song;

    CacheFailReportTask(PlayerActivity activity, Song song) {
        this.activity = activity;
        this.song = song;
    }

    @Override
    public void run() {
        try {
            SongDao.getInstance().setCacheStatus(song.id, CacheStatus.CACHE_FAIL.getCode());
        } catch (Exception e) {
        }
    }
}
