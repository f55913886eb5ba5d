/*
 * Maps four notification action strings to PlayerController calls. Any other action, or a null
 * one, is ignored, because each branch calls equals on the literal.
 */
package com.valvodor.mobile.scene.player;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receives the notification buttons' broadcasts and passes them on to the player the way the
 * player screen's buttons do.
 */
public class NotificationActionReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		// The resume action is routed to the toggle broadcast rather than to a separate play or
		// pause call.
		if ("notification.loop".equals(action))
			PlayerController.sendLoopingBroadcast();
		else if ("notification.resume".equals(action))
			PlayerController.sendToggleBroadcast();
		else if ("notification.next".equals(action))
			PlayerController.playNext();
		else if ("notification.pre".equals(action))
			PlayerController.playPrevious();
	}
}
