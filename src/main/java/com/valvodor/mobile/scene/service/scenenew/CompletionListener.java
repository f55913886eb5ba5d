/*
 * Forwards the end-of-track event to PlayerThread.onCompletion, which restarts the track when
 * looping or moves on.
 */
package com.valvodor.mobile.scene.service.scenenew;

import android.media.MediaPlayer;

class CompletionListener implements MediaPlayer.OnCompletionListener {
	final PlayerThread thread;

	CompletionListener(PlayerThread thread) {
		this.thread = thread;
	}

	public void onCompletion(MediaPlayer player) {
		thread.onCompletion();
	}
}
