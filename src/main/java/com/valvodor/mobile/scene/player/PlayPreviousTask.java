/*
 * A Runnable that steps back one song; unlike PlayNextTask, its broadcast depends on SongBiz's
 * result.
 */
package com.valvodor.mobile.scene.player;

import com.valvodor.mobile.scene.songbiz.SongBiz;

class PlayPreviousTask implements Runnable {

	@Override
	public void run() {
		// Broadcasts play only when playPreviousSong reports success.
		if (SongBiz.playPreviousSong()) {
			PlayerController.sendPlayBroadcast();
		}	
	}
}
