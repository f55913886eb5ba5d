/*
 * Helpers for the settings tests, which drive the app through its real screens under Robolectric.
 * openSettings builds the home screen and taps the side bar's settings entry. It then builds
 * SettingActivity from the intent that tap started, so the screen gets the extras the app sends.
 * The other helpers sign in through the real API or confirm the newest alert dialog.
 */
package com.valvodor.mobile.scene.activity.setting;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import com.valvodor.mobile.app.PlaybackState;
import com.valvodor.mobile.scene.R;
import com.valvodor.mobile.scene.activity.NavTestBase;
import com.valvodor.mobile.scene.activity.sceneactivity.SceneActivity;
import com.valvodor.mobile.scene.api.LoginApi;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

/** Opens the settings from the home screen's side bar, as a user does. */
public abstract class SettingTestBase extends NavTestBase {

    protected static SettingActivity openSettings() throws Exception {
        SceneActivity home = Robolectric.buildActivity(SceneActivity.class).setup().get();
        home.findViewById(R.id.slide_menu_setting).performClick();
        return Robolectric.buildActivity(SettingActivity.class, waitForStarted(SettingActivity.class)).setup().get();
    }

    /** The activity a tap started, built and shown. */
    protected static <T extends Activity> T opened(Class<T> type) throws Exception {
        Intent intent = waitForStarted(type);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Stores whatever LoginApi.login returns as the current user; a wrong password yields null,
     * which would leave the later screens signed out.
     */
    protected static void login() throws Exception {
        PlaybackState.setCurrentUser(LoginApi.login("alice@example.com", "alice123"));
    }

    /**
     * Only meaningful right after a step that showed an alert dialog, because getLatestAlertDialog
     * returns whichever dialog was shown last, even an old one.
     */
    protected static void confirmLatestDialog() {
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle(); // the dialog posts its button's listener
    }
}
