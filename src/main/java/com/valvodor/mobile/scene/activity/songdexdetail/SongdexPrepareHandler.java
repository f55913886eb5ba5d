/*
 * Completes the scene load on the main thread. It reads the play state left on the activity, shows
 * the chosen songdex and plays it if asked. It then passes on the rest of the scene's list or asks
 * for it to be loaded. When there is nothing to play, it shows the retry view.
 */
package com.valvodor.mobile.scene.activity.songdexdetail;

import android.os.Handler;
import android.os.Message;

import com.valvodor.mobile.scene.player.PlayerController;
import com.valvodor.mobile.scene.songdex.SongdexBags;
import com.valvodor.mobile.scene.songdex.SongdexPlayState;

/**
 * Receives message 897142 of SongdexPrepareTask (obj: its request time, arg1: 1 for auto-play) and
 * shows the play state the task left on the activity; a reply to an older request is dropped.
 */
class SongdexPrepareHandler extends Handler {
	final SongdexDetailActivity activity;

	SongdexPrepareHandler(SongdexDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message message) {
		// Other message codes are ignored. obj must be a Long, because it is cast before the
		// comparison.
		if (message.what != 897142 || ((Long) message.obj).longValue() != activity.requestTime) {
			return;
		}
		final SongdexPlayState state = activity.playState;
		final boolean autoPlay = message.arg1 == 1;
		// A null state, or a songdex without songs, shows the empty view with -1 for both ids.
		if (state != null && SongdexBags.hasSongs(state.getSongdex())) {
			// If applying the bag fails, nothing is shown or played here, but the list below is
			// still handled.
			if (SongdexBags.applySongdexBag(state, autoPlay)) {
				activity.showSongdex(state.getSongdex());
				if (autoPlay) {
					// The play broadcast is sent only after the page is shown.
					PlayerController.sendPlayBroadcast();
				}
			}
			// The rest of the scene's songdexes follow through songdexHandler.
			if (state.getSongdexList() != null && state.getSongdexList().size() > 0) {
				Message list = activity.songdexHandler.obtainMessage(2014102801, state.getSongdexList());
				activity.songdexHandler.sendMessage(list);
			} else {
				// When the state holds no list, the list is loaded in the background, with
				// autoPlay passed as playCurrent.
				activity.loadSongdexList(autoPlay);
			}
		} else {
			activity.showSongdexLoadButton(-1L, -1L);
		}
	}
}
