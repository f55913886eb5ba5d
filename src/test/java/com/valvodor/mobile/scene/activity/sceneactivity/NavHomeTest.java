/*
 * Tests the home scene grid against the stub server. findScene scans the rows of the scene list
 * for the SceneButton that holds a named scene. The test waits for that scene to load, taps it,
 * and checks that SongdexDetailActivity starts and that PlaybackState records the scene. It then
 * builds the detail activity from the started intent, waits for playback, and taps the player bar
 * to reach PlayerActivity.
 */
package com.valvodor.mobile.scene.activity.sceneactivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.widget.LinearLayout;

import com.valvodor.mobile.app.PlaybackState;
import com.valvodor.mobile.scene.R;
import com.valvodor.mobile.scene.activity.NavTestBase;
import com.valvodor.mobile.scene.activity.player.PlayerActivity;
import com.valvodor.mobile.scene.activity.songdexdetail.SongdexDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

/** Home: the scenes from the server in rows of three; a tap plays the scene's songdexes, and the player bar then opens the player. */
@RunWith(RobolectricTestRunner.class)
public class NavHomeTest extends NavTestBase {

    private static SceneButton findScene(LinearLayout list, String name) {
        int[] slots = {R.id.sceneLineLeftPanel, R.id.sceneLineMiddlePanel, R.id.scendLineRightPanel};
        // Child 0 is skipped; each later child is a row with left, middle and right slots.
        for (int i = 1; i < list.getChildCount(); i++) {
            for (int slot : slots) {
                SceneButton button = (SceneButton) list.getChildAt(i).findViewById(slot);
                // A slot with no scene, as in a short last row, has a null scene and is passed
                // over.
                if (button.getScene() != null && name.equals(button.getScene().name)) {
                    return button;
                }
            }
        }
        // A null result means the scenes have not loaded yet; waitFor keeps polling on it.
        return null;
    }

    @Test
    public void homeShowsTheScenesAndOpensOne() throws Exception {
        // Every media source reports a 600000 ms duration, so the shadow MediaPlayer can prepare
        // and play.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(600000, 0));
        bindPlayer();
        SceneActivity home = Robolectric.buildActivity(SceneActivity.class).setup().get();
        LinearLayout list = (LinearLayout) home.findViewById(R.id.sceneListLayout);
        waitFor(() -> findScene(list, "放松") != null);

        SceneButton relax = findScene(list, "放松");
        relax.findViewById(R.id.rl_scene).performClick();
        Intent page = waitForStarted(SongdexDetailActivity.class);
        assertNotNull(page);
        assertEquals(relax.getScene().id, PlaybackState.selectedScene.id);

        // Robolectric only records a started intent, so the detail screen runs only once it is
        // built here; the test waits for playback only after this step.
        Robolectric.buildActivity(SongdexDetailActivity.class, page).setup();
        waitFor(() -> PlaybackState.player.isPlaying());
        home.findViewById(R.id.playerBar).performClick();
        assertNotNull(waitForStarted(PlayerActivity.class));
    }
}
