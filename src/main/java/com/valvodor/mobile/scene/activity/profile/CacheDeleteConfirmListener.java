/*
 * Positive button of the cache-delete dialog shown for an already cached song: it marks the song
 * as not needing a cache, hands it to SongBiz.cacheSong with true, resets the row's icon to the
 * normal one and reports the click through the owner's fragment.
 */
package com.valvodor.mobile.scene.activity.profile;

import android.content.DialogInterface;
import android.view.View;
import android.widget.ImageView;

import com.valvodor.mobile.scene.R;
import com.valvodor.mobile.scene.songbiz.SongBiz;
import com.valvodor.mobile.scene.config.CacheStatus;
import com.valvodor.mobile.scene.model.Song;
import com.valvodor.mobile.scene.util.ClickEventReporter;

class CacheDeleteConfirmListener implements DialogInterface.OnClickListener {
    final LikedSongsChildClickListener owner;
	
	private final Song song;
	private final View iconView;
	
	CacheDeleteConfirmListener(LikedSongsChildClickListener owner, Song song, View iconView) {
        this.owner = owner;
		this.song = song;
		this.iconView = iconView;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The status is set first so the song passed to cacheSong already carries the new state.
		song.cacheStatus = CacheStatus.CACHE_NONEED;
		SongBiz.cacheSong(song, true);
		((ImageView)iconView).setImageResource(R.drawable.icon_cache_normal);
		ClickEventReporter.onSingleSongCacheDownloadButton(owner.fragment.getBaseActivity());
	}
}
