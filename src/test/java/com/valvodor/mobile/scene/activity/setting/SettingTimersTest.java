/*
 * Checks the two timer settings end to end through Robolectric's AlarmManager shadow. The sleep
 * timer is chosen from a dialog, must schedule a one-shot alarm, and firing it must broadcast the
 * player's pause action and leave nothing scheduled. The daily auto start is set in
 * AutoStartTimePickerActivity. The saved time must be in the future, the alarm must repeat every
 * INTERVAL_DAY, and firing it must start LaunchActivity. The close button must clear the setting.
 */
package com.valvodor.mobile.scene.activity.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TimePicker;

import com.valvodor.mobile.scene.R;
import com.valvodor.mobile.scene.activity.LaunchActivity;
import com.valvodor.mobile.scene.prefs.PrefKey;
import com.valvodor.mobile.scene.prefs.SettingsHelper;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;

/** The sleep timer pauses once; the daily auto start opens the app every day at the set time. */
@RunWith(RobolectricTestRunner.class)
public class SettingTimersTest extends SettingTestBase {

    /**
     * A fresh shadow lookup each call, but it always wraps the one application AlarmManager, so
     * alarms scheduled by the screens are visible here.
     */
    private static ShadowAlarmManager alarms() {
        return shadowOf((AlarmManager) app().getSystemService(Context.ALARM_SERVICE));
    }

    @Test
    public void sleepTimerPausesOnceAfterTheChosenMinutes() throws Exception {
        SettingActivity s = openSettings();
        s.findViewById(R.id.setting_auto_stop_playing).performClick();
        // Item 1 of the sleep-timer list; the test only pins that its alarm is more than nine
        // minutes away.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        ShadowAlarmManager.ScheduledAlarm alarm = alarms().peekNextScheduledAlarm();
        // 9 * 60000 = 540000 ms, nine minutes past the moment of the check.
        assertTrue(alarm.triggerAtTime > System.currentTimeMillis() + 9 * 60000);
        // An interval of 0 marks a one-shot alarm rather than a repeating one.
        assertEquals(0L, alarm.interval);

        alarms().fireAlarm(alarm);
        // The pause broadcast is delivered through the main looper, so it must be idled before the
        // broadcast list is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowOf(app()).getBroadcastIntents().stream()
                .anyMatch(i -> "com.valvodor.mobile.scene.player.action.pause".equals(i.getAction())));
        // Nothing left scheduled is what shows the timer fired only once.
        assertNull(alarms().peekNextScheduledAlarm());
    }

    @Test
    public void autoStartTimePastTodayIsForTomorrowAndOpensTheAppDaily() throws Exception {
        openSettings().findViewById(R.id.setting_auto_start_timer).performClick();
        AutoStartTimePickerActivity picker = opened(AutoStartTimePickerActivity.class);
        Calendar past = Calendar.getInstance();
        // Five minutes ago today is already past, so the screen must push the time to tomorrow.
        // Just after midnight it lands later today instead, which the assertions still accept.
        past.add(Calendar.MINUTE, -5);
        TimePicker timePicker = (TimePicker) picker.findViewById(R.id.auto_start_time_picker_picker);
        timePicker.setHour(past.get(Calendar.HOUR_OF_DAY));
        timePicker.setMinute(past.get(Calendar.MINUTE));
        picker.findViewById(R.id.auto_start_time_picker_ok).performClick();

        // The default of -1 can never pass the following check, so a missing save fails the test.
        long saved = (Long) SettingsHelper.getValue(PrefKey.KEY_AUTO_START_TIME, -1L);
        assertTrue(saved > System.currentTimeMillis());
        ShadowAlarmManager.ScheduledAlarm alarm = alarms().peekNextScheduledAlarm();
        assertEquals(saved, alarm.triggerAtTime);
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.interval);

        alarms().fireAlarm(alarm);
        Intent launch = waitForStarted(LaunchActivity.class);
        assertEquals("auto_start", launch.getAction());
    }

    @Test
    public void autoStartTimeSavedDaysAgoIsForTheNextDay() throws Exception {
        // Three whole days in the past. The picker is confirmed untouched, so the saved time of
        // day has to be carried forward to its next occurrence.
        SettingsHelper.putValue(PrefKey.KEY_AUTO_START_TIME, System.currentTimeMillis() - 3 * AlarmManager.INTERVAL_DAY);
        openSettings().findViewById(R.id.setting_auto_start_timer).performClick();
        opened(AutoStartTimePickerActivity.class).findViewById(R.id.auto_start_time_picker_ok).performClick();

        long saved = (Long) SettingsHelper.getValue(PrefKey.KEY_AUTO_START_TIME, -1L);
        assertTrue(saved > System.currentTimeMillis());
        // The next occurrence of any time of day lies at most one day ahead, which bounds the
        // rescheduled value.
        assertTrue(saved <= System.currentTimeMillis() + AlarmManager.INTERVAL_DAY);
        assertEquals(saved, alarms().peekNextScheduledAlarm().triggerAtTime);
    }

    @Test
    public void autoStartCloseTurnsItOff() throws Exception {
        SettingsHelper.putValue(PrefKey.KEY_AUTO_START_TIME, System.currentTimeMillis() + 3600000L);
        openSettings().findViewById(R.id.setting_auto_start_timer).performClick();
        AutoStartTimePickerActivity picker = opened(AutoStartTimePickerActivity.class);
        // OK first, so an alarm exists for the close button to remove.
        picker.findViewById(R.id.auto_start_time_picker_ok).performClick();
        picker.findViewById(R.id.auto_start_time_picker_close).performClick();
        // The default here is 0, not -1, so the check tells a stored -1 apart from a key that is
        // simply absent.
        assertEquals(Long.valueOf(-1L), SettingsHelper.getValue(PrefKey.KEY_AUTO_START_TIME, 0L));
        assertNull(alarms().peekNextScheduledAlarm());
    }
}
