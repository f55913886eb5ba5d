/*
 * Runnable that sends the push registration string to DeviceApi.registerDevice with the current
 * user's userId, or "0" when getCurrentUser returns null.
 */
package com.valvodor.mobile.scene.receiver.push;

import com.valvodor.mobile.app.PlaybackState;
import com.valvodor.mobile.scene.api.DeviceApi;

class PushStatsTask implements Runnable {
	final PushMessageReceiver receiver;

	private final StringBuilder message;

	PushStatsTask(PushMessageReceiver receiver, StringBuilder message) {
		this.receiver = receiver;
		this.message = message;
	}

	@Override
	public void run() {
		DeviceApi.registerDevice(message.toString(),
				(PlaybackState.getCurrentUser() == null ? "0" : PlaybackState.getCurrentUser().userId));
	}
}
