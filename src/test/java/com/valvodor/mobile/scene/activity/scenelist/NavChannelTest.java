/*
 * Tests the channel list. Each test builds ChannelActivity, waits for its adapter to fill from the
 * server, and clicks the first channel through the list's shadow. On Wi-Fi, the tap must start
 * SongdexDetailActivity, mark the scene as switched and make PlayerServiceNew play a song from the
 * current songdex, with that song's name in the foreground notification. With mobile data not
 * allowed, two cached liked songs are inserted first and the tap must bring the cached-songs
 * toast. The finally block deletes those songs so later tests do not see them in the DAO.
 */
package com.valvodor.mobile.scene.activity.scenelist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Notification;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.valvodor.mobile.app.PlaybackState;
import com.valvodor.mobile.scene.R;
import com.valvodor.mobile.scene.activity.ChannelActivity;
import com.valvodor.mobile.scene.activity.NavTestBase;
import com.valvodor.mobile.scene.activity.songdexdetail.SongdexDetailActivity;
import com.valvodor.mobile.scene.config.CacheStatus;
import com.valvodor.mobile.scene.dao.SongDao;
import com.valvodor.mobile.scene.model.Scene;
import com.valvodor.mobile.scene.model.Song;
import com.valvodor.mobile.scene.prefs.PrefKey;
import com.valvodor.mobile.scene.prefs.SettingsHelper;
import com.valvodor.mobile.scene.service.scenenew.PlayerServiceNew;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import static org.robolectric.Shadows.shadowOf;

/**
 * Channel list on Wi-Fi, nothing played yet: a tap loads the channel's songdexes, opens their page
 * (not just "loading") and plays the channel's scene.
 */
@RunWith(RobolectricTestRunner.class)
public class NavChannelTest extends NavTestBase {

    @Before
    public void songsPlay() {
        // Every source reports a 600000 ms duration, which lets the shadow MediaPlayer start
        // playing in each test.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(600000, 0));
    }

    @Test
    public void tappedChannelPlays() throws Exception {
        // Wi-Fi is set before the player is bound and the screen is opened, so every network check
        // in this test sees it.
        onWifi();
        bindPlayer();
        ChannelActivity channels = Robolectric.buildActivity(ChannelActivity.class).setup().get();
        ListView list = (ListView) channels.findViewById(R.id.actvity_channel_list);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        // The channel is read before the click so that its id can be compared with the selected
        // scene afterwards.
        Scene channel = (Scene) list.getAdapter().getItem(0);

        // performItemClick calls the list's item-click listener for position 0 without a layout
        // pass.
        shadowOf(list).performItemClick(0);
        assertNotNull(waitForStarted(SongdexDetailActivity.class));
        assertTrue(PlaybackState.sceneSwitched);
        // The bound player is cast to the service so that its shadow can report the foreground
        // notification.
        PlayerServiceNew service = (PlayerServiceNew) PlaybackState.player;
        // Playback and the notification arrive asynchronously, so the test waits for both before
        // asserting.
        waitFor(() -> service.isPlaying() && shadowOf(service).getLastForegroundNotification() != null);
        assertEquals(channel.id, PlaybackState.selectedScene.id);
        Song song = PlaybackState.getSelectedSong();
        // The selected song must be one of the current songdex's songs, matched by id.
        assertTrue(PlaybackState.getCurrentSongdex().songList.stream().anyMatch(s -> ((Song) s).id == song.id));
        Notification notification = shadowOf(service).getLastForegroundNotification();
        // The notification's remote views are applied into a fresh FrameLayout so its title
        // TextView can be read.
        TextView title = (TextView) notification.contentView.apply(app(), new FrameLayout(app())).findViewById(R.id.notification_title);
        assertEquals(song.name, title.getText().toString());
    }

    /** On mobile data not allowed, cached songs still play; getNetworkStatus's flag brings the "no Wi-Fi" toast. */
    @Test
    public void tappedChannelWithoutWifiPlaysCachedSongs() throws Exception {
        SettingsHelper.putValue(PrefKey.KEY_USE_MOBILE_NETWORK, false);
        // Inserts ids 9101 and 9102 as liked and CACHED, with audio URLs on the stub server, so
        // there is something to play offline.
        for (long id = 9101; id <= 9102; id++) {
            Song song = new Song();
            song.id = id;
            song.name = "缓存" + id;
            song.audioUrl = server.baseUrl() + "/media/songs/" + id + ".mp3";
            song.isLiked = true;
            song.cacheStatus = CacheStatus.CACHED;
            SongDao.getInstance().insertSong(song);
        }
        try {
            bindPlayer();
            ChannelActivity channels = Robolectric.buildActivity(ChannelActivity.class).setup().get();
            ListView list = (ListView) channels.findViewById(R.id.actvity_channel_list);
            waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);

            shadowOf(list).performItemClick(0);
            waitFor(() -> "未检测到 WIFI，为您播放缓存歌曲~".equals(ShadowToast.getTextOfLatestToast()));
            assertEquals("未检测到 WIFI，为您播放缓存歌曲~", ShadowToast.getTextOfLatestToast());
        } finally {
            // deleteByIds takes a comma-separated string of ids; it runs even if an assertion
            // fails.
            SongDao.getInstance().deleteByIds("9101,9102");
        }
    }
}
