/*
 * Builds LaunchActivity with different intents and checks which screen it starts next. The plain
 * launcher intent leads home and starts the player service. The first-run flag leads to the guide,
 * push actions lead to the scene list or the notifications, and a stored target index leads to the
 * channel screen. Started screens are not followed automatically; a test builds one itself when it
 * must act on it.
 */
package com.valvodor.mobile.scene.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.valvodor.mobile.app.PlaybackState;
import com.valvodor.mobile.scene.R;
import com.valvodor.mobile.scene.activity.login.GuideActivity;
import com.valvodor.mobile.scene.activity.sceneactivity.SceneActivity;
import com.valvodor.mobile.scene.dao.SceneDao;
import com.valvodor.mobile.scene.model.Scene;
import com.valvodor.mobile.scene.prefs.PrefKey;
import com.valvodor.mobile.scene.prefs.SettingsHelper;
import com.valvodor.mobile.scene.service.scenenew.PlayerServiceNew;
import com.valvodor.mobile.scene.util.ActivityNavigator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Launch: splash, then home, the guide on first run, the screen a push names, the last screen. */
@RunWith(RobolectricTestRunner.class)
public class NavLaunchTest extends NavTestBase {

    /**
     * An explicit launcher intent: the MAIN action with the LAUNCHER category, aimed at
     * LaunchActivity.
     */
    private static Intent launcher() {
        return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(app(), LaunchActivity.class);
    }

    @Test
    public void launchOpensHomeAndStartsThePlayerService() throws Exception {
        LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class, launcher()).setup().get();
        assertNotNull(waitForStarted(SceneActivity.class));
        // Launch must finish itself after handing off to home.
        waitFor(launch::isFinishing);
        assertTrue(launch.isFinishing());
        Intent service;
        boolean playerStarted = false;
        // Drains every started service. The player may be one of several, so the flag is ORed over
        // all of them.
        while ((service = shadowOf(app()).getNextStartedService()) != null) {
            playerStarted |= PlayerServiceNew.class.getName().equals(service.getComponent().getClassName());
        }
        assertTrue(playerStarted);
    }

    @Test
    public void firstRunShowsTheGuideOnceThenHome() throws Exception {
        // The first-run flag routes launch to the guide. The final assertion reads it with a
        // default of true, so a missing value also fails.
        SettingsHelper.putValue(PrefKey.KEY_FIRST_RUN, true);
        Robolectric.buildActivity(LaunchActivity.class, launcher()).setup();
        assertNotNull(waitForStarted(GuideActivity.class));

        // The guide is built fresh from its class rather than from the captured intent.
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        guide.findViewById(R.id.login_guide_btn).performClick();
        assertNotNull(waitForStarted(SceneActivity.class));
        assertFalse((Boolean) SettingsHelper.getValue(PrefKey.KEY_FIRST_RUN, true));
    }

    @Test
    public void pushOpensTheScreenItNames() throws Exception {
        // The id is that of the seeded scene that LogicTestSupport calls RELAX_ID.
        Scene scene = SceneDao.getInstance().findById("15942918603310"); // as PushMessageReceiver finds it
        Intent push = new Intent("to_scene_list").setClass(app(), LaunchActivity.class).putExtra("scene", scene);
        Robolectric.buildActivity(LaunchActivity.class, push).setup();
        Intent home = waitForStarted(SceneActivity.class);
        // The scene reaches home in the INTENT_EXTRA_SCENE extra, and its id must match the one
        // pushed.
        assertEquals(scene.id, ((Scene) home.getParcelableExtra("INTENT_EXTRA_SCENE")).id);
        bindPlayer();
        ActivityController<SceneActivity> homeScreen = Robolectric.buildActivity(SceneActivity.class, home).setup();
        LinearLayout scenes = (LinearLayout) homeScreen.get().findViewById(R.id.sceneListLayout);
        waitFor(() -> PlaybackState.getCurrentSongdex() != null && scenes.getChildCount() > 1); // home plays the pushed scene
        assertNotNull(PlaybackState.getCurrentSongdex());
        assertEquals(scene.id, PlaybackState.selectedScene.id);
        homeScreen.pause().resume(); // the player bar takes the icon of the scene's tile
        ImageButton playerBar = (ImageButton) homeScreen.get().findViewById(R.id.playerBar);
        // getCreatedFromResId tells which drawable resource the bar's image was made from.
        assertEquals(R.drawable.scene_selected_guarrent, shadowOf(playerBar.getDrawable()).getCreatedFromResId());

        // A second push action, to_notification_center, goes through the same LaunchActivity path.
        Intent notify = new Intent("to_notification_center").setClass(app(), LaunchActivity.class);
        Robolectric.buildActivity(LaunchActivity.class, notify).setup();
        assertNotNull(waitForStarted(NotifyListActivity.class));
    }

    @Test
    public void launchReopensTheLastScreen() throws Exception {
        // targetIndex is static and set before launch, so launch reopens the channel screen
        // instead of home.
        ActivityNavigator.targetIndex = 1;
        Robolectric.buildActivity(LaunchActivity.class, launcher()).setup();
        assertNotNull(waitForStarted(ChannelActivity.class));
    }
}
