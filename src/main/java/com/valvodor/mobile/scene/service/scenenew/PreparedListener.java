/*
 * Forwards the prepared event to PlayerThread.onPrepared, which starts playback once prepareAsync
 * has finished.
 */
package com.valvodor.mobile.scene.service.scenenew;

import android.media.MediaPlayer;

class PreparedListener implements MediaPlayer.OnPreparedListener {
	final PlayerThread thread;

	PreparedListener(PlayerThread thread) {
		this.thread = thread;
	}

	public void onPrepared(MediaPlayer player) {
		thread.onPrepared();
	}
}
