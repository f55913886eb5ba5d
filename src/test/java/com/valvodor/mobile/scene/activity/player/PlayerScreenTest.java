/*
 * Tests PlayerActivity, using SongdexTestBase's scene, login and songdex helpers. Most tests open
 * the player through openPlayer, which sets songdex and leaves its second song playing uncached.
 * They then check the title and lyric, the transport buttons, caching and liking, the share flows
 * from the more menu, and the background colour for a songdex opened with other flags. Server
 * state is read back through SceneApi and the base class's status and likedOnServer helpers. Every
 * check waits with waitFor, because playback and requests finish on other threads.
 */
package com.valvodor.mobile.scene.activity.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.valvodor.mobile.app.PlaybackState;
import com.valvodor.mobile.scene.R;
import com.valvodor.mobile.scene.activity.ShareActivity;
import com.valvodor.mobile.scene.activity.profile.PubSongdexListActivity;
import com.valvodor.mobile.scene.activity.songdexdetail.SongdexDetailActivity;
import com.valvodor.mobile.scene.activity.songdexdetail.SongdexTestBase;
import com.valvodor.mobile.scene.api.SceneApi;
import com.valvodor.mobile.scene.config.CacheStatus;
import com.valvodor.mobile.scene.dao.SongDao;
import com.valvodor.mobile.scene.model.Feed;
import com.valvodor.mobile.scene.model.Song;
import com.valvodor.mobile.scene.model.Songdex;
import com.valvodor.mobile.scene.model.User;

import java.util.List;

import me.maxwin.view.XListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** The player screen, opened from a songdex page while one of its songs plays. */
@RunWith(RobolectricTestRunner.class)
public class PlayerScreenTest extends SongdexTestBase {

    /**
     * Set by openPlayer, or directly, so tests can pick neighbouring songs by index; the tests
     * here read up to index 3, so the songdex needs at least four songs.
     */
    private Songdex songdex;

    /** Plays the second song (not cached) of the page on screen, then opens the player from the page's play bar. */
    private PlayerActivity openPlayer() throws Exception {
        com.valvodor.mobile.scene.activity.songdexdetail.SongdexDetailActivity screen = chooseScene("放松");
        songdex = songdexOf(screen);
        Song second = (Song) songdex.songList.get(1);
        SongDao.getInstance().deleteById(second.id); // no cached copy yet
        // Tapping the second row plays it, and tapAndWaitForPlay waits until that id is playing,
        // so the player opens on a known, uncached song.
        tapAndWaitForPlay(() -> songRow(page(screen), 1).findViewById(R.id.ll_songdex_detail_song).performClick(), second.id);
        // The play bar's button starts the player screen, and the started intent is used to build
        // it with its lifecycle.
        page(screen).getView().findViewById(R.id.btn_play).performClick();
        Intent intent = waitForStarted(PlayerActivity.class);
        return Robolectric.buildActivity(PlayerActivity.class, intent).setup().get();
    }

    private static int icon(PlayerActivity player, int buttonId) {
        // Gives the resource id the button's current drawable was created from, so icon state can
        // be compared with R.drawable constants.
        return shadowOf(((ImageButton) player.findViewById(buttonId)).getDrawable()).getCreatedFromResId();
    }

    private static long selected() {
        // Read from the shared playback state rather than from the screen.
        return PlaybackState.getSelectedSong().id;
    }

    @Test
    public void showsTheSongAndItsLyric() throws Exception {
        PlayerActivity player = openPlayer();
        Song song = PlaybackState.getSelectedSong();

        assertEquals(song.name, ((TextView) player.findViewById(R.id.player_song_tilte)).getText().toString());
        ListView lyric = (ListView) player.findViewById(R.id.playerx_lyric_list);
        // The lyric adapter fills later; once loaded it has one row per entry of the lyric's
        // content list.
        waitFor(() -> lyric.getAdapter() != null && lyric.getAdapter().getCount() > 0);
        assertEquals(song.lyric.getContentList().size(), lyric.getAdapter().getCount());
    }

    @Test
    public void playPauseNextPreviousAndLoop() throws Exception {
        PlayerActivity player = openPlayer();
        // While playing, the pause button shows the pause icon; each tap flips both playback and
        // icon.
        waitFor(() -> icon(player, R.id.player_btn_pause) == R.drawable.player_icon_pause);
        assertEquals(R.drawable.player_icon_pause, icon(player, R.id.player_btn_pause));

        player.findViewById(R.id.player_btn_pause).performClick();
        // Waits on both the player state and the icon, as either may settle after the other.
        waitFor(() -> !PlaybackState.player.isPlaying() && icon(player, R.id.player_btn_pause) == R.drawable.player_icon_play);
        assertFalse(PlaybackState.player.isPlaying());
        assertEquals(R.drawable.player_icon_play, icon(player, R.id.player_btn_pause));
        player.findViewById(R.id.player_btn_pause).performClick();
        waitFor(() -> PlaybackState.player.isPlaying());

        // Next moves from index 1 to index 2 of songdex, and previous below returns to index 1.
        long third = ((Song) songdex.songList.get(2)).id;
        tapAndWaitForPlay(() -> player.findViewById(R.id.player_btn_next).performClick(), third);
        assertEquals(third, selected());

        long second = ((Song) songdex.songList.get(1)).id;
        tapAndWaitForPlay(() -> player.findViewById(R.id.player_btn_pre).performClick(), second);
        assertEquals(second, selected());

        player.findViewById(R.id.player_btn_looping).performClick();
        // Looping is read from the wrapped player, and turning it on must not stop playback.
        waitFor(() -> PlaybackState.player.getPlayer().looping && icon(player, R.id.player_btn_looping) == R.drawable.player_btn_loop_on);
        assertTrue(PlaybackState.player.getPlayer().looping);
        assertTrue(PlaybackState.player.isPlaying());
    }

    @Test
    public void cacheDeleteTheCachedCopyAndLike() throws Exception {
        PlayerActivity player = openPlayer();
        Song song = PlaybackState.getSelectedSong();

        player.findViewById(R.id.ib_download).performClick();
        // runCacheService from the base class runs the caching work until the song reads as
        // cached.
        runCacheService(() -> status(song.id) == CacheStatus.CACHED);
        assertEquals(CacheStatus.CACHED, status(song.id));

        player.findViewById(R.id.ib_download).performClick();
        // On a cached song, download asks about the cached copy; confirming leaves a status other
        // than CACHED.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> status(song.id) != CacheStatus.CACHED);
        assertFalse(CacheStatus.CACHED == status(song.id));

        // Liking is done as a logged-in user, and the check reads the like back from the server.
        logIn("bob@example.com", "bob123");
        player.findViewById(R.id.player_btn_like).performClick();
        waitFor(() -> likedOnServer(song.id));
        assertTrue(likedOnServer(song.id));
    }

    /** A song with no database row and no status opens the player and can be queued for the cache. */
    @Test
    public void aSongWithNoCacheStatusCanBeCached() throws Exception {
        // Opening the player once sets songdex and starts playback; that screen is then closed.
        openPlayer().finish();
        Song song = (Song) songdex.songList.get(3);
        SongDao.getInstance().deleteById(song.id);
        // With no row and a null status the song has no cache state at all; tapping download must
        // still queue it as CACHE_WAITING.
        song.cacheStatus = null;
        PlaybackState.setSelectedSong(song);

        // Built without an intent, so the player shows the selected song set above.
        PlayerActivity player = Robolectric.buildActivity(PlayerActivity.class).setup().get();
        player.findViewById(R.id.ib_download).performClick();
        waitFor(() -> status(song.id) == CacheStatus.CACHE_WAITING);

        assertEquals(CacheStatus.CACHE_WAITING, status(song.id));
    }

    /** From a scene, 分享此刻 → QQ空间 records the time snapshot on the server (the feed lists it) and shares it. */
    @Test
    public void menuSharesTheTimeSnapshotForThePickedPlatform() throws Exception {
        User alice = logIn("alice@example.com", "alice123");
        PlayerActivity player = openPlayer();
        // Null is passed as the view argument; the menu opens as an alert dialog.
        player.showMoreDialog(null);
        // Each click opens a new dialog, so the second lookup of the latest dialog finds the
        // platform list, not the menu.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(3);

        Intent intent = waitForStarted(ShareActivity.class);
        ShareActivity share = Robolectric.buildActivity(ShareActivity.class, intent).setup().get();
        // The share screen first reports its account binding by toast; the action button is tapped
        // only after that toast.
        waitFor(() -> "绑定QQ成功".equals(ShadowToast.getTextOfLatestToast()));
        share.findViewById(R.id.activity_header_action_btn).performClick();
        waitFor(share::isFinishing);
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
        // Reads page 0, size 50, of the user's feed from the server; the list sits under the
        // feed_list key of the returned map.
        List<Feed> feeds = (List<Feed>) SceneApi.getUserFeed(alice.userId, 0, 50, false).get("feed_list");
        // A published-time entry must carry the id of the snapshot now held in playingTimeUgc.
        assertTrue(feeds.stream().anyMatch(f -> f.type == Feed.TYPE_PUBLISH_TIME_UGC
                && PlaybackState.playingTimeUgc.id.equals(f.timeUgc.id)));
        // the shared link names the recorded snapshot
        List<ShadowLog.LogItem> shares = ShadowLog.getLogsForTag("ShareSDK");
        // The last ShareSDK log message must hold the path built from the snapshot id and user id,
        // and it doubles as the failure message.
        assertTrue(shares.get(shares.size() - 1).msg,
                shares.get(shares.size() - 1).msg.contains("/ugc/" + PlaybackState.playingTimeUgc.id + "/user/" + alice.userId));
    }

    /** 分享此刻 → 新浪微博 records the time snapshot and closes the share screen. */
    @Test
    public void weiboShareRecordsTheTimeSnapshotAndCloses() throws Exception {
        logIn("alice@example.com", "alice123");
        PlayerActivity player = openPlayer();
        player.showMoreDialog(null);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        // Item 0 of the platform list, whose path ends with a different toast from the one above.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);

        ShareActivity share = Robolectric.buildActivity(ShareActivity.class, waitForStarted(ShareActivity.class)).setup().get();
        share.findViewById(R.id.activity_header_action_btn).performClick();
        waitFor(share::isFinishing);
        assertEquals("记录您的时光快照成功!", ShadowToast.getTextOfLatestToast());
    }

    /** 我的声境 → 发表 list → a songdex → 播放全部 plays in the default scene, none the server lists: the player's menu has no 分享此刻. */
    @Test
    public void menuOffersNoTimeSnapshotWithoutAScene() throws Exception {
        logIn("alice@example.com", "alice123");
        bindPlayer();
        // Needs more than two rows before clicking position 1; performItemClick counts any header
        // rows the list adds.
        XListView list = (XListView) Robolectric.buildActivity(PubSongdexListActivity.class).setup().get().findViewById(R.id.songdex_list);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 2);
        list.performItemClick(null, 1, 0);
        Intent intent = waitForStarted(SongdexDetailActivity.class);
        SongdexDetailActivity screen = Robolectric.buildActivity(SongdexDetailActivity.class, intent).setup().get();
        waitFor(() -> page(screen) != null && page(screen).getView() != null);
        // The page's play-all button starts the songdex, then the play bar opens the player.
        page(screen).getView().findViewById(R.id.songdex_detail_playbutton).performClick();
        waitFor(() -> PlaybackState.player.isPlaying());
        page(screen).getView().findViewById(R.id.btn_play).performClick();

        PlayerActivity player = Robolectric.buildActivity(PlayerActivity.class, waitForStarted(PlayerActivity.class)).setup().get();
        player.showMoreDialog(null);
        // A single menu item means the share entry is absent, because no scene from the server is
        // playing.
        assertEquals(1, ShadowAlertDialog.getLatestAlertDialog().getListView().getCount());
    }

    @Test
    public void aSongdexFromTheLikedListPlaysOnTheLikedBackground() throws Exception {
        com.valvodor.mobile.scene.activity.songdexdetail.SongdexDetailActivity sceneScreen = chooseScene("放松");
        songdex = songdexOf(sceneScreen);
        sceneScreen.finish();
        // Reopens the same songdex with these flags; the colour check below shows what they
        // select.
        com.valvodor.mobile.scene.activity.songdexdetail.SongdexDetailActivity.start(app(), songdex, true, false);
        Intent intent = waitForStarted(com.valvodor.mobile.scene.activity.songdexdetail.SongdexDetailActivity.class);
        com.valvodor.mobile.scene.activity.songdexdetail.SongdexDetailActivity screen =
                Robolectric.buildActivity(com.valvodor.mobile.scene.activity.songdexdetail.SongdexDetailActivity.class, intent).setup().get();
        waitFor(() -> page(screen) != null && page(screen).getView() != null);
        Song second = (Song) songdex.songList.get(1);
        tapAndWaitForPlay(() -> songRow(page(screen), 1).findViewById(R.id.ll_songdex_detail_song).performClick(), second.id);

        // Built without an intent, so the player styles itself from how the playing songdex was
        // opened.
        PlayerActivity player = Robolectric.buildActivity(PlayerActivity.class).setup().get();
        android.graphics.drawable.ColorDrawable background = (android.graphics.drawable.ColorDrawable)
                player.findViewById(R.id.player_songdex_cover_bg).getBackground();
        // The cover background must be a ColorDrawable in the red channel colour.
        assertEquals(player.getResources().getColor(R.color.player_red_channel_color), background.getColor());
    }
}
