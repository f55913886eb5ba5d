/*
 * Handler that passes each message from the player thread to PlayerServiceNew.handleThreadMessage
 * on the looper it was created on.
 */
package com.valvodor.mobile.scene.service.scenenew;

import android.os.Handler;
import android.os.Message;

class PlayerServiceHandler extends Handler {
	final PlayerServiceNew service;

	PlayerServiceHandler(PlayerServiceNew service) {
		this.service = service;
	}

	@Override
	public void handleMessage(Message msg) {
		service.handleThreadMessage(msg);
	}
}
