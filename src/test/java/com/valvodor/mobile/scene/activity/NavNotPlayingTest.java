/*
 * Binds the player, builds home, clicks its player bar and builds the NotPlayingActivity that was
 * started. Closing that screen finishes only it and leaves home alive.
 */
package com.valvodor.mobile.scene.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.valvodor.mobile.scene.R;
import com.valvodor.mobile.scene.activity.sceneactivity.SceneActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Home's player bar with the player bound and nothing played yet: the not-playing screen, which closes back to home. */
@RunWith(RobolectricTestRunner.class)
public class NavNotPlayingTest extends NavTestBase {

    @Test
    public void playerBarOpensItAndCloseButtonCloses() throws Exception {
        bindPlayer();
        SceneActivity home = Robolectric.buildActivity(SceneActivity.class).setup().get();
        home.findViewById(R.id.playerBar).performClick();
        Intent intent = waitForStarted(NotPlayingActivity.class);
        assertNotNull(intent);

        NotPlayingActivity screen = Robolectric.buildActivity(NotPlayingActivity.class, intent).setup().get();
        // The close button finishes this screen; home is checked to be still unfinished rather
        // than restarted.
        screen.findViewById(R.id.btnClose).performClick();
        assertTrue(screen.isFinishing());
        assertFalse(home.isFinishing());
    }
}
