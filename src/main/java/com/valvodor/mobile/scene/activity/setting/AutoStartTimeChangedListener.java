/*
 * Keeps the time picker's chosen hour and minute in the activity's shared calendar field,
 * replacing the calendar on every change.
 */
package com.valvodor.mobile.scene.activity.setting;

import android.widget.TimePicker;

import java.util.Calendar;

final class AutoStartTimeChangedListener implements TimePicker.OnTimeChangedListener {

	final AutoStartTimePickerActivity activity;

	AutoStartTimeChangedListener(AutoStartTimePickerActivity a) {
		activity = a;
	}

	@Override
	public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
		// A fresh instance carries today's date and the current seconds; only hour and minute are
		// overwritten, for example to 07:30.
		activity.calendar = Calendar.getInstance();
		activity.calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
		activity.calendar.set(Calendar.MINUTE, minute);
	}
}
