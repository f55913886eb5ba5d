/*
 * Turns the player's five broadcast actions into calls on PlayerThread: play, pause, toggle
 * looping, resume and toggle playback.
 */
package com.valvodor.mobile.scene.service.scenenew;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import debug.DebugLog;

class ActionReceiver extends BroadcastReceiver {
	final PlayerThread thread;

	ActionReceiver(PlayerThread thread) {
		this.thread = thread;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		// A null or empty action is ignored, and so is any action string not listed below.
		if ((action != null) && (action.length() > 0)) {
			if (action.equals("com.valvodor.mobile.scene.player.action.play"))
				thread.play();
			else if (action.equals("com.valvodor.mobile.scene.player.action.pause")) {
				DebugLog.log("PlayerThread get PlayerServiceAction.PAUSE");
				thread.pause();
			} else if (action.equals("com.valvodor.mobile.scene.player.action.looping"))
				thread.toggleLooping();
			else if (action.equals("com.valvodor.mobile.scene.player.action.resume"))
				thread.resumePlayback();
			else if (action.equals("com.valvodor.mobile.scene.player.action.toggle"))
				thread.togglePlayback();
		}
	}
}
