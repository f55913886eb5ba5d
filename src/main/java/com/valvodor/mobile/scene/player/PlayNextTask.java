/*
 * A Runnable that moves SongBiz to the next song and then broadcasts play, with no result check in
 * between.
 */
package com.valvodor.mobile.scene.player;

import com.valvodor.mobile.scene.songbiz.SongBiz;

class PlayNextTask implements Runnable {

	@Override
	public void run() {
		// The play broadcast follows so the service picks up the newly chosen song.
		SongBiz.playNextSong();
		PlayerController.sendPlayBroadcast();
	}

}
