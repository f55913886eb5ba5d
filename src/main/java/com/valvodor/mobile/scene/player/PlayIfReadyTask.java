package com.valvodor.mobile.scene.player;

import com.valvodor.mobile.scene.songbiz.SongBiz;

class PlayIfReadyTask implements Runnable {

	@Override
	public void run() {
		// Broadcasts play only when playFromCurrentPosition reports success.
		if (SongBiz.playFromCurrentPosition()) {
			PlayerController.sendPlayBroadcast();
		}	
	}
}
