/*
 * Picks the selected or playing scene, creating a default cached-playlist scene when it is null,
 * and builds activity.playState from it. It then posts message 897142 to the activity's uiHandler.
 */
package com.valvodor.mobile.scene.activity.songdexdetail;

import android.os.Message;

import com.valvodor.mobile.app.PlaybackState;
import com.valvodor.mobile.scene.scenebiz.DefaultScenes;
import com.valvodor.mobile.scene.songdex.SongdexStateFactory;
import com.valvodor.mobile.scene.util.SongdexPlaylist;

/** 
 * Build the SongdexPlayState for playing.
 */
class SongdexPrepareTask implements Runnable {

	final SongdexDetailActivity activity;

	private final boolean playCurrent;

	SongdexPrepareTask(SongdexDetailActivity activity, boolean playCurrent) {
		this.activity = activity;
		this.playCurrent = playCurrent;
	}

	@Override
	public void run() {
		if (playCurrent) {
			// The default scene is stored back in PlaybackState, so later readers see this same
			// scene instead of building another.
			if(PlaybackState.selectedScene == null) {
				PlaybackState.selectedScene = DefaultScenes.createCachedPlaylistScene();
			}
			activity.playState = SongdexStateFactory.buildPlayState(PlaybackState.selectedScene, activity.needAutoPlay);
			if (playCurrent && activity.playState != null) {
				// Only on the selected path does a non-null state replace the shared playlist's
				// current songdex and list.
				SongdexPlaylist.getInstance().replaceWithCurrent(activity.playState.getSongdex(), activity.playState.getSongdexList());
			}
		} else {
			if(PlaybackState.playingScene == null) {
				PlaybackState.playingScene = DefaultScenes.createCachedPlaylistScene();
			}
			activity.playState = SongdexStateFactory.buildPlayState(PlaybackState.playingScene, activity.needAutoPlay);
		}
		// The message carries the same timestamp kept in activity.requestTime, and arg1 is 1 only
		// when auto-play is wanted, otherwise 0.
		activity.requestTime = System.currentTimeMillis();
		final Message message = activity.uiHandler.obtainMessage();
		message.what = 897142;
		message.obj = new Long(activity.requestTime);
		message.arg1 = 0;
		if (activity.needAutoPlay) {
			message.arg1 = 1;
		} 
		activity.uiHandler.sendMessage(message);
	}

}
