package com.valvodor.mobile.scene.activity.scenelist;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import com.valvodor.mobile.app.PlaybackState;
import com.valvodor.mobile.scene.R;
import com.valvodor.mobile.scene.activity.ChannelActivity;
import com.valvodor.mobile.scene.activity.NavTestBase;
import com.valvodor.mobile.scene.activity.songdexdetail.SongdexDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.robolectric.Shadows.shadowOf;

/** Channel list on Wi-Fi: a tap loads the channel's songdexes and opens their page (not just "loading"). */
@RunWith(RobolectricTestRunner.class)
public class NavChannelTest extends NavTestBase {

    @Test
    public void tappedChannelPlays() throws Exception {
        onWifi();
        bindPlayer();
        ChannelActivity channels = Robolectric.buildActivity(ChannelActivity.class).setup().get();
        ListView list = (ListView) channels.findViewById(R.id.actvity_channel_list);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);

        shadowOf(list).performItemClick(0);
        assertNotNull(waitForStarted(SongdexDetailActivity.class));
        assertTrue(PlaybackState.sceneSwitched);
    }
}
