/*
 * Positive button of the delete-cache dialog. It has the activity delete the cached file, marks
 * the song as not needing a cache, passes the song to SongBiz with true, resets the button icon
 * and reports the click.
 */
package com.valvodor.mobile.scene.activity.player;

import android.content.DialogInterface;

import com.valvodor.mobile.scene.R;
import com.valvodor.mobile.scene.songbiz.SongBiz;
import com.valvodor.mobile.scene.config.CacheStatus;
import com.valvodor.mobile.scene.model.Song;
import com.valvodor.mobile.scene.util.ClickEventReporter;

class CacheDeleteConfirmListener implements DialogInterface.OnClickListener {

    final CacheButtonClickListener owner;
    private final Song song;

    CacheDeleteConfirmListener(CacheButtonClickListener owner, Song song) {
        this.owner = owner;
        this.song = song;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        //删除存储里的记录，
        owner.activity.deleteCachedSong(song.id, song.name);
        // The status is set before the call, so the song handed to SongBiz already carries
        // CACHE_NONEED.
        song.cacheStatus = CacheStatus.CACHE_NONEED;
        SongBiz.cacheSong(song, true);

        owner.activity.cacheButton.setImageDrawable(owner.activity.getResources().getDrawable(R.drawable.btn_player_download_n));
        ClickEventReporter.onSingleSongCachePlayPageDelete(owner.activity.getApplicationContext());
    }
}
