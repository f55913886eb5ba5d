/*
 * Created in PlayerThread.init after Looper.prepare, so each service command runs on the player
 * thread via handleMessage.
 */
package com.valvodor.mobile.scene.service.scenenew;

import android.os.Handler;
import android.os.Message;

class PlayerThreadHandler extends Handler {
	final PlayerThread thread;

	PlayerThreadHandler(PlayerThread thread) {
		this.thread = thread;
	}

	@Override
	public void handleMessage(Message msg) {
		thread.handleMessage(msg);
	}
}
