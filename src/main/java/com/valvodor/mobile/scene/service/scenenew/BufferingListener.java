/*
 * Passes each buffering percent from the media player to PlayerThread.onBufferingUpdate, which
 * broadcasts it and adjusts the cache limit.
 */
package com.valvodor.mobile.scene.service.scenenew;

import android.media.MediaPlayer;

class BufferingListener implements MediaPlayer.OnBufferingUpdateListener {
	final PlayerThread thread;

	BufferingListener(PlayerThread thread) {
		this.thread = thread;
	}

	public void onBufferingUpdate(MediaPlayer player, int percent) {
		thread.onBufferingUpdate(percent);
	}
}
