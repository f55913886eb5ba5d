/*
 * Background load of a scene's songdex list for SongdexDetailActivity. It first empties the stored
 * playing or selected list, refreshes the cached songdex bags for a scene, then reads the selected
 * songdex list and posts it to the activity's songdexHandler, which updates the view pager.
 */
package com.valvodor.mobile.scene.activity.songdexdetail;

import android.os.Message;

import com.valvodor.mobile.app.StateKey;
import com.valvodor.mobile.app.PlaybackState;
import com.valvodor.mobile.app.StateStore;
import com.valvodor.mobile.scene.songdex.SongdexBags;
import com.valvodor.mobile.scene.songdex.provider.CachedSongdexStrategy;
import com.valvodor.mobile.scene.model.Scene;
import com.valvodor.mobile.scene.util.AppLog;
import com.valvodor.mobile.scene.util.CollectionUtils;
import com.valvodor.mobile.scene.util.SongdexPlaylist;

import java.util.List;

class SongdexLoadTask implements Runnable {
	
	/**
	 * True works on the playing list and also appends the results to the shared SongdexPlaylist;
	 * false works on the selected list.
	 */
	private final boolean playCurrent;

	final SongdexDetailActivity activity;

	SongdexLoadTask(SongdexDetailActivity activity, boolean playCurrent) {
		this.activity = activity;
		this.playCurrent = playCurrent;
	}
	
	@Override
	public void run() {
		/** 1. Clear the playing or selected songdex list */
		if (playCurrent) {
			StateStore.getInstance().update(new PlayingSongdexListReset(this, StateKey.CurrentPlayingSongdexList));
		} else {
			StateStore.getInstance().update(new SelectSongdexListReset(this, StateKey.CurrentSelectSongdexList));
		}

		final Scene playingScene = PlaybackState.playingScene;
		
		/** 2. Get the songdex list of the specified scene */
		Scene scene = playCurrent ? PlaybackState.selectedScene : playingScene;
		SongdexBags.cacheSongs(CachedSongdexStrategy.fetchSongdexBags(scene), false);
		
		/** 3. Propagate */
		final List songdex = PlaybackState.getSelectedSongdexList();
		// For example, three songdexes give message 2014102801 carrying the list; a null or empty
		// list gives a bare 2014102802, so the handler can fall back to the load button.
		if (CollectionUtils.isNotEmpty(songdex)) {
			if (PlaybackState.isLogEnabled()) {
				AppLog.debug("SongdexDetailActivity", "songdex.size() = " + songdex.size());
			}
			if (playCurrent) {
				SongdexPlaylist.getInstance().getSongdexes().addAll(songdex);
			}
			Message message = activity.songdexHandler.obtainMessage();
			message.what = 2014102801;
			message.obj = songdex;
			activity.songdexHandler.sendMessage(message);
		} else {
			activity.songdexHandler.sendEmptyMessage(2014102802);
		}
	}

}
