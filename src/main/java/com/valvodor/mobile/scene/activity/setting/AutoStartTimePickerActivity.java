/*
 * Edits one stored value, KEY_AUTO_START_TIME, where -1 means auto start is off. onAfterCreate
 * loads it into calendar, or keeps the current time if nothing is stored, and shows it in a
 * 24-hour picker whose change listener holds this activity. onOkClick reads only calendar, so a
 * picked hour and minute reach the saved value only through that listener. OK saves the time and
 * schedules the alarm through AlarmHelper with AutoStartReceiver.
 */
package com.valvodor.mobile.scene.activity.setting;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TimePicker;

import com.valvodor.mobile.scene.R;
import com.valvodor.mobile.scene.activity.base.BaseActivity;
import com.valvodor.mobile.scene.prefs.PrefKey;
import com.valvodor.mobile.scene.prefs.SettingsHelper;
import com.valvodor.mobile.scene.receiver.AutoStartReceiver;

import java.util.Calendar;

/**
 * Picks the daily auto start time. OK saves it and sets the daily alarm, close turns auto start
 * off, cancel leaves it as it was.
 */
public class AutoStartTimePickerActivity extends BaseActivity {
	/**
	 * Starts at the current time; its date only serves as the base that onOkClick moves forward.
	 */
	Calendar calendar = Calendar.getInstance();

	public static void start(Context context) {
		context.startActivity(new Intent(context, AutoStartTimePickerActivity.class));
	}

	@Override
	protected View getRootView() {
		return findViewById(R.id.auto_start_time_picker_root);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.auto_start_time_picker;
	}

	@Override
	protected void onAfterCreate() {
		long startTime = ((Long) SettingsHelper.getValue(PrefKey.KEY_AUTO_START_TIME, Long.valueOf(-1L))).longValue();
		// Any stored value not above 0, including the -1 off marker, leaves calendar at the
		// current time.
		if (startTime > 0L) {
			calendar.setTimeInMillis(startTime);
		}
		TimePicker picker = (TimePicker) findViewById(R.id.auto_start_time_picker_picker);
		picker.setIs24HourView(true);
		picker.setCurrentHour(calendar.get(Calendar.HOUR_OF_DAY));
		picker.setCurrentMinute(calendar.get(Calendar.MINUTE));
		picker.setOnTimeChangedListener(new AutoStartTimeChangedListener(this));
	}

	/** OK: a time already past today is for tomorrow. */
	public void onOkClick(View view) {
		calendar.set(Calendar.SECOND, 0);
		// Example: at 22:00 a pick of 07:30 today is already past, so one day is added and it
		// fires at 07:30 tomorrow; a time loaded from days ago moves forward one day per pass
		// until it is in the future.
		while (calendar.getTimeInMillis() <= System.currentTimeMillis()) {
			calendar.add(Calendar.DAY_OF_MONTH, 1);
		}
		SettingsHelper.putValue(PrefKey.KEY_AUTO_START_TIME, Long.valueOf(calendar.getTimeInMillis()));
		AlarmHelper.setAlarm(this, calendar.getTimeInMillis(), AutoStartReceiver.class);
		finish();
	}

	public void onCloseClick(View view) {
		// Writes the same -1 marker that onAfterCreate treats as unset, then cancels the pending
		// alarm.
		SettingsHelper.putValue(PrefKey.KEY_AUTO_START_TIME, Long.valueOf(-1L));
		AlarmHelper.cancelAlarm(this, AutoStartReceiver.class);
		finish();
	}

	public void onCancelClick(View view) {
		finish();
	}
}
