package com.valvodor.mobile.scene.activity;

import static org.junit.Assert.assertTrue;

import com.valvodor.mobile.scene.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The not-playing screen closes with its button. */
@RunWith(RobolectricTestRunner.class)
public class NavNotPlayingTest extends NavTestBase {

    @Test
    public void closeButtonCloses() {
        NotPlayingActivity screen = Robolectric.buildActivity(NotPlayingActivity.class).setup().get();
        screen.findViewById(R.id.btnClose).performClick();
        assertTrue(screen.isFinishing());
    }
}
