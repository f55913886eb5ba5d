/*
 * Callback that ignores every broadcast; BaseReceiver's constructor binds it to
 * SceneEvent.BLACK_HOLE.
 */
package com.valvodor.mobile.scene.receiver;

import android.content.Context;
import android.content.Intent;

class NoOpReceiverCallback implements ReceiverCallback {
	final BaseReceiver receiver;

	NoOpReceiverCallback(BaseReceiver receiver) {
		this.receiver = receiver;
	}

	@Override
	public void handle(Context context, Intent intent) {
	}
}
