/*
 * Tests the login screen opened with the flag to show the scene screen afterwards. A correct
 * password must finish the screen, store the server's user, clear the expired-login flag and start
 * SceneActivity. A wrong one must keep the screen open with the expected toast and no user stored.
 */
package com.valvodor.mobile.scene.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.valvodor.mobile.app.PlaybackState;
import com.valvodor.mobile.scene.R;
import com.valvodor.mobile.scene.activity.NavTestBase;
import com.valvodor.mobile.scene.activity.sceneactivity.SceneActivity;
import com.valvodor.mobile.scene.dao.UserDao;
import com.valvodor.mobile.scene.util.SceneUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Log in as the side bar opens it (then the scene screen), with the right and a wrong password. */
@RunWith(RobolectricTestRunner.class)
public class AccountLoginTest extends NavTestBase {

    /**
     * Builds the screen through its full lifecycle, fills both fields and taps the button. It
     * returns at once, so callers wait for the login request's result.
     */
    private LoginActivity logIn(String mail, String pwd) {
        Intent intent = new Intent(app(), LoginActivity.class).putExtra("openSceneAfterLogin", true);
        LoginActivity screen = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        ((EditText) screen.findViewById(R.id.login_email)).setText(mail);
        ((EditText) screen.findViewById(R.id.login_pwd)).setText(pwd);
        screen.findViewById(R.id.login_btn).performClick();
        return screen;
    }

    @Test
    public void rightPasswordLogsInAndOpensTheScenes() throws Exception {
        // Set beforehand so the assertion below proves that a successful login clears it.
        PlaybackState.loginExpired = true;
        LoginActivity screen = logIn("alice@example.com", "alice123");
        waitFor(screen::isFinishing);

        assertTrue(screen.isFinishing());
        assertTrue(SceneUtil.isLoggedIn());
        assertEquals("Alice", PlaybackState.getCurrentUser().name);
        assertFalse(PlaybackState.loginExpired);
        // SceneActivity is expected because the intent carried openSceneAfterLogin.
        assertNotNull(waitForStarted(SceneActivity.class));
    }

    @Test
    public void wrongPasswordStaysWithTheServersReason() throws Exception {
        UserDao.getInstance().clearUser(); // the database outlives a test: start with no one logged in
        LoginActivity screen = logIn("alice@example.com", "wrong");
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);

        // The toast text must match exactly, and the screen must stay open with no one logged in.
        assertEquals("账号或密码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
        assertFalse(SceneUtil.isLoggedIn());
    }
}
