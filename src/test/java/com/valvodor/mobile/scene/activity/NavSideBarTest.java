/*
 * Clicks tab and side-bar rows on a home screen and checks the activity each one starts. It does
 * this first logged out, then after a login, where the profile and notification rows behave
 * differently. The second test drives the sleep timer through its button, its choice dialog and
 * the alarm manager's shadow.
 */
package com.valvodor.mobile.scene.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.content.Context;
import android.view.View;

import com.valvodor.mobile.app.PlaybackState;
import com.valvodor.mobile.scene.R;
import com.valvodor.mobile.scene.activity.login.LoginActivity;
import com.valvodor.mobile.scene.activity.offlineSongdex.UserOfflineSongdexActivity2_3;
import com.valvodor.mobile.scene.activity.profile.MyValvodorActivity;
import com.valvodor.mobile.scene.activity.sceneactivity.SceneActivity;
import com.valvodor.mobile.scene.activity.setting.SettingActivity;
import com.valvodor.mobile.scene.api.LoginApi;
import com.valvodor.mobile.scene.prefs.PrefKey;
import com.valvodor.mobile.scene.prefs.SettingsHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The side bar opens each screen (login first where one needs it) and sets the sleep timer. */
@RunWith(RobolectricTestRunner.class)
public class NavSideBarTest extends NavTestBase {

    /**
     * Clicks the row, then fails with the expected class's name if that activity was not started.
     */
    private static void open(Activity from, int row, Class<? extends Activity> expected) throws Exception {
        from.findViewById(row).performClick();
        assertNotNull(expected.getSimpleName(), waitForStarted(expected));
    }

    @Test
    public void sideBarOpensEachScreen() throws Exception {
        SceneActivity home = Robolectric.buildActivity(SceneActivity.class).setup().get();
        open(home, R.id.tab_channel, ChannelActivity.class);
        open(home, R.id.tab_recommend, HotFeedActivity.class);
        open(home, R.id.slide_menu_cache, UserOfflineSongdexActivity2_3.class);
        open(home, R.id.slide_menu_setting, SettingActivity.class);
        // Logged out, the profile row leads to login and the notification row only shows a toast.
        open(home, R.id.slide_menu_myprofile, LoginActivity.class);
        home.findViewById(R.id.slide_menu_notify).performClick();
        assertEquals(home.getString(R.string.before_use_notification), ShadowToast.getTextOfLatestToast());

        // With a current user set, the same two rows open the profile and notification screens.
        PlaybackState.setCurrentUser(LoginApi.login("alice@example.com", "alice123"));
        open(home, R.id.slide_menu_myprofile, MyValvodorActivity.class);
        open(home, R.id.slide_menu_notify, NotifyListActivity.class);
    }

    @Test
    public void sleepTimerStartsAtTenMinutesThenTakesTheChoice() {
        SceneActivity home = Robolectric.buildActivity(SceneActivity.class).setup().get();
        AlarmManager alarms = (AlarmManager) home.getSystemService(Context.ALARM_SERVICE);
        View timer = home.findViewById(R.id.main_slide_autostop_timer_btn);
        View countdown = home.findViewById(R.id.main_slide_timer_countdown_TV);

        // The first tap stores ten minutes, shows the countdown and schedules an alarm more than
        // nine minutes out; the slack allows for time passing during the test.
        timer.performClick();
        // The default of 0 makes the check fail if nothing was stored.
        assertEquals(10, (int) SettingsHelper.getValue(PrefKey.KEY_AUTO_STOP_MINUTES, 0));
        assertEquals(View.VISIBLE, countdown.getVisibility());
        long when = shadowOf(alarms).getNextScheduledAlarm().triggerAtTime;
        assertTrue(when > System.currentTimeMillis() + 9 * 60000);

        countdown.performClick();
        // Dialog item 3 stores 30 minutes.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(3);
        assertEquals(30, (int) SettingsHelper.getValue(PrefKey.KEY_AUTO_STOP_MINUTES, 0));

        countdown.performClick();
        // Item 0 turns the timer off: the stop time becomes -1, the timer button is visible again
        // and no alarm remains scheduled.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        assertEquals(-1L, (long) SettingsHelper.getValue(PrefKey.KEY_AUTO_STOP_TIME, 0L));
        assertEquals(View.VISIBLE, timer.getVisibility());
        assertNull(shadowOf(alarms).getNextScheduledAlarm());
    }
}
