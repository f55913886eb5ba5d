/*
 * Logs each info event from the media player as a warning and returns true to mark it handled,
 * changing no player state.
 */
package com.valvodor.mobile.scene.service.scenenew;

import android.media.MediaPlayer;

import com.valvodor.mobile.scene.util.AppLog;

class InfoListener implements MediaPlayer.OnInfoListener {
	final PlayerThread thread;

	InfoListener(PlayerThread thread) {
		this.thread = thread;
	}

	public boolean onInfo(MediaPlayer player, int what, int extra) {
		AppLog.warn("PlayerThread", "media player onInfo: what=" + what+ " extra=" + extra);
		return true;
	}
}
