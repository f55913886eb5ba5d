package com.valvodor.mobile.scene.activity.sceneactivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.widget.LinearLayout;

import com.valvodor.mobile.app.PlaybackState;
import com.valvodor.mobile.scene.R;
import com.valvodor.mobile.scene.activity.NavTestBase;
import com.valvodor.mobile.scene.activity.NotPlayingActivity;
import com.valvodor.mobile.scene.activity.songdexdetail.SongdexDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Home: the scenes from the server in rows of three; a tap plays the scene's songdexes. */
@RunWith(RobolectricTestRunner.class)
public class NavHomeTest extends NavTestBase {

    private static SceneButton findScene(LinearLayout list, String name) {
        int[] slots = {R.id.sceneLineLeftPanel, R.id.sceneLineMiddlePanel, R.id.scendLineRightPanel};
        for (int i = 1; i < list.getChildCount(); i++) {
            for (int slot : slots) {
                SceneButton button = (SceneButton) list.getChildAt(i).findViewById(slot);
                if (button.getScene() != null && name.equals(button.getScene().name)) {
                    return button;
                }
            }
        }
        return null;
    }

    @Test
    public void homeShowsTheScenesAndOpensOne() throws Exception {
        bindPlayer();
        SceneActivity home = Robolectric.buildActivity(SceneActivity.class).setup().get();
        LinearLayout list = (LinearLayout) home.findViewById(R.id.sceneListLayout);
        waitFor(() -> findScene(list, "放松") != null);

        SceneButton relax = findScene(list, "放松");
        relax.findViewById(R.id.rl_scene).performClick();
        assertNotNull(waitForStarted(SongdexDetailActivity.class));
        assertEquals(relax.getScene().id, PlaybackState.selectedScene.id);
    }

    @Test
    public void playerBarWithNothingPlayingSaysSo() throws Exception {
        SceneActivity home = Robolectric.buildActivity(SceneActivity.class).setup().get();
        home.findViewById(R.id.playerBar).performClick();
        assertNotNull(waitForStarted(NotPlayingActivity.class));
    }
}
