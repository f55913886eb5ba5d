/*
 * Schedules and cancels a daily wake-up broadcast to a given receiver class through AlarmManager;
 * setAlarm cancels any earlier alarm first, then registers one starting at alarmTime.
 */
package com.valvodor.mobile.scene.activity.setting;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

public class AlarmHelper {

	public static void setAlarm(Context context, long alarmTime, Class c) {
		// Uses the same request code 0 and target class as cancelAlarm, so the earlier alarm for
		// that class is matched and removed.
		cancelAlarm(context, c);
		PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0,
				new Intent(context, c), PendingIntent.FLAG_CANCEL_CURRENT);

		AlarmManager alarmManager = (AlarmManager) context
				.getSystemService(Context.ALARM_SERVICE);
		alarmManager.set(AlarmManager.RTC_WAKEUP, alarmTime, pendingIntent);

		// 1000 * 60 * 60 * 24 = 86,400,000 ms, one day, which fits in an int.
		long repeatTime = 1000 * 60 * 60 * 24;
		alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, alarmTime,
				repeatTime, pendingIntent);
	}

	public static void cancelAlarm(Context context, Class c) {

		Intent intent = new Intent(context, c);
		PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0,
				intent, PendingIntent.FLAG_UPDATE_CURRENT);

		AlarmManager alarmManager = (AlarmManager) context
				.getSystemService(Context.ALARM_SERVICE);
		alarmManager.cancel(pendingIntent);
	}

}
