/*
 * Pauses playback through PlayerController's pause broadcast when the stop alarm fires, and offers
 * static helpers that schedule or cancel that single alarm with AlarmManager.
 */
package com.valvodor.mobile.scene.receiver;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.valvodor.mobile.scene.SceneApp;
import com.valvodor.mobile.scene.player.PlayerController;

public class AutoStopReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		PlayerController.sendPauseBroadcast();
	}

	public static void cancelAlarm(Context context) {
		AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		// Built exactly like the one in scheduleAlarm, with request code 0 and the same target
		// class, because AlarmManager.cancel only removes alarms whose PendingIntent matches.
		PendingIntent sender = PendingIntent.getBroadcast(context, 0,
				new Intent(SceneApp.getInstance().getApplicationContext(), AutoStopReceiver.class), 0);
		am.cancel(sender);
	}

	/**
	 * Drops any earlier stop alarm first, then fires at when (wall-clock milliseconds, waking the
	 * device), once.
	 */
	public static void scheduleAlarm(Context context, long when) {
		AutoStopReceiver.cancelAlarm(context);
		PendingIntent sender = PendingIntent.getBroadcast(context, 0,
				new Intent(SceneApp.getInstance().getApplicationContext(), AutoStopReceiver.class), 0);

		AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		am.set(AlarmManager.RTC_WAKEUP, when, sender);
	}

}
