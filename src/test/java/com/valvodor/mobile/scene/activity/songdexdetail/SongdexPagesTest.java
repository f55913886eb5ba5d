/*
 * Covers one songdex page of the pager a scene opens, all driven against the test server. It
 * checks the songdexes fetched for the scene and playing all or one song. It also covers liking,
 * queueing the songdex for caching, the per-song menu, saving the cover as a poster and picking
 * another songdex. Some checks instead start SongdexDetailActivity from ugc ids, reload via the
 * retry button, or open SongdexSingleDetailActivity. Server-side effects are read back through the
 * API classes. Started activities are built from their intents with Robolectric.
 */
package com.valvodor.mobile.scene.activity.songdexdetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListPopupWindow;

import com.valvodor.mobile.app.PlaybackState;
import com.valvodor.mobile.scene.R;
import com.valvodor.mobile.scene.activity.SongdexDetailShareActivity;
import com.valvodor.mobile.scene.api.UgcApi;
import com.valvodor.mobile.scene.biz.offline.OfflineCacheBiz;
import com.valvodor.mobile.scene.config.CacheStatus;
import com.valvodor.mobile.scene.config.OfflineStatus;
import com.valvodor.mobile.scene.dao.SongDao;
import com.valvodor.mobile.scene.model.Song;
import com.valvodor.mobile.scene.model.Songdex;
import com.valvodor.mobile.scene.model.User;
import com.valvodor.mobile.scene.util.device.StoragePathManager;

import java.io.File;
import java.util.Arrays;
import java.util.List;
import java.util.TreeSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** One songdex page: the scene's songdexes from the server, play, like, cache, song menu, poster, picker. */
@RunWith(RobolectricTestRunner.class)
public class SongdexPagesTest extends SongdexTestBase {

    private static TreeSet<Long> ids(List songdexes) {
        // A sorted set, so comparisons ignore the order in which the server returned the
        // songdexes.
        TreeSet<Long> ids = new TreeSet<Long>();
        for (Object o : songdexes) {
            ids.add(((Songdex) o).id);
        }
        return ids;
    }

    /** Picks the item of the popup menu the page's "more" button opens. */
    private static void moreMenu(SongdexDetailActivityFragment page, String item) {
        // R.id.ll_cache is the button that opens this popup menu.
        page.getView().findViewById(R.id.ll_cache).performClick();
        ListPopupWindow menu = shadowOf(app()).getLatestListPopupWindow();
        int i = 0;
        // The label must be present, because the loop has no bound of its own.
        while (!item.equals(menu.getListView().getAdapter().getItem(i))) {
            i++;
        }
        menu.performItemClick(i);
    }

    @Test
    public void sceneOpensAPagerOfItsSongdexesWithTheirSongs() throws Exception {
        SongdexDetailActivity screen = chooseScene("放松");
        // The scene's three songdexes load asynchronously, so the pager list is waited for.
        waitFor(() -> pager(screen).songdexList.size() == 3);

        assertEquals(new TreeSet<Long>(Arrays.asList(2001L, 2002L, 2006L)), ids(pager(screen).songdexList));
        SongdexDetailActivityFragment page = page(screen);
        assertFalse(page.songdex.songList.isEmpty());
        // cacheManager is the adapter of the song list, one row per song.
        assertEquals(page.songdex.songList.size(), page.cacheManager.getCount());
    }

    @Test
    public void playAllThenPlayOneSong() throws Exception {
        SongdexDetailActivityFragment page = page(chooseScene("放松"));
        // Paused first, so a later isPlaying can only come from the tap.
        PlaybackState.player.pause();
        waitFor(() -> !PlaybackState.player.isPlaying());

        page.getView().findViewById(R.id.songdex_detail_playbutton).performClick();
        waitFor(() -> PlaybackState.player.isPlaying());
        assertTrue(PlaybackState.player.isPlaying());

        Song third = (Song) page.songdex.songList.get(2);
        // Index 2, the third song. tapAndWaitForPlay ignores any player that was already running
        // before the tap.
        tapAndWaitForPlay(() -> songRow(page, 2).findViewById(R.id.ll_songdex_detail_song).performClick(), third.id);
        assertEquals(third.id, PlaybackState.getSelectedSong().id);
        assertTrue(PlaybackState.player.isPlaying());
    }

    @Test
    public void likeTheSongdex() throws Exception {
        SongdexDetailActivityFragment page = page(chooseScene("放松"));
        User bob = logIn("bob@example.com", "bob123");
        // Captured before the tap so the wait ends on any change. The next assertion then requires
        // that the songdex was not already liked.
        boolean wasUped = page.songdex.isUped;

        page.getView().findViewById(R.id.ll_up).performClick();
        waitFor(() -> page.songdex.isUped != wasUped);

        assertTrue(page.songdex.isUped);
        boolean onServer = false;
        for (Object o : UgcApi.getUpUserList(String.valueOf(page.songdex.id), String.valueOf(page.songdex.authorId), 0, 20)) {
            // |= keeps scanning the whole first page of 20; one match is enough.
            onServer |= bob.userId.equals(((User) o).userId);
        }
        assertTrue(onServer);
    }

    @Test
    public void cacheTheSongdex() throws Exception {
        SongdexDetailActivityFragment page = page(chooseScene("放松"));
        long id = page.songdex.id;

        moreMenu(page, "缓存歌单");
        // WAITING_DOWNLOAD means queued but not yet downloaded. No cache service runs here, and
        // dropQueuedCacheWork discards the queue after the test.
        waitFor(() -> OfflineCacheBiz.getSongdexCacheStatus(id) == OfflineStatus.WAITING_DOWNLOAD);

        // Queued for the cache service, which the app has asked to start.
        assertEquals(OfflineStatus.WAITING_DOWNLOAD, OfflineCacheBiz.getSongdexCacheStatus(id));
        assertNotNull(shadowOf(app()).getNextStartedService());
    }

    @Test
    public void songMenuLikesCachesAndShares() throws Exception {
        SongdexDetailActivityFragment page = page(chooseScene("放松"));
        logIn("bob@example.com", "bob123");
        Song song = (Song) page.songdex.songList.get(1);
        // Deleting the song's row makes status() start at null, so CACHE_WAITING can only come
        // from option 2.
        SongDao.getInstance().deleteById(song.id);

        songRow(page, 1).findViewById(R.id.rl_menu).performClick();
        // Each menu tap opens a fresh dialog. Options 1, 2 and 3 are checked here as like, cache
        // and share.
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_dlg_option_1).performClick();
        waitFor(() -> likedOnServer(song.id));
        assertTrue(likedOnServer(song.id));

        songRow(page, 1).findViewById(R.id.rl_menu).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_dlg_option_2).performClick();
        waitFor(() -> status(song.id) == CacheStatus.CACHE_WAITING);
        assertEquals(CacheStatus.CACHE_WAITING, status(song.id));

        songRow(page, 1).findViewById(R.id.rl_menu).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_dlg_option_3).performClick();
        Intent share = waitForStarted(SongdexDetailShareActivity.class);
        SongdexDetailShareActivity shareScreen = Robolectric.buildActivity(SongdexDetailShareActivity.class, share).setup().get();
        shareScreen.findViewById(R.id.songdex_detail_share_btn).performClick();
        // Item 1 of the share dialog; the screen finishing is the only effect asserted.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        waitFor(shareScreen::isFinishing);
        assertTrue(shareScreen.isFinishing());
    }

    @Test
    public void savePosterCopiesTheCoverToThePosterFolder() throws Exception {
        SongdexDetailActivityFragment page = page(chooseScene("放松"));
        // The poster is copied from the cached cover, so saving must wait until that path exists.
        waitFor(() -> page.getCoverCachePath() != null);
        File poster = new File(StoragePathManager.getInstance().getPosterDir() + page.songdex.title + ".jpg");

        moreMenu(page, "保存歌单海报");
        // The save asks for confirmation first.
        ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(poster::exists);

        assertTrue(poster.exists());
    }

    @Test
    public void pickerPicksAnotherSongdex() throws Exception {
        SongdexDetailActivity screen = chooseScene("放松");
        waitFor(() -> pager(screen).songdexList.size() == 3);
        SongdexDetailActivityFragment page = page(screen);

        page.getView().findViewById(R.id.song_list_more_button).performClick();
        Intent pick = waitForStarted(CurrentSongdexListActivity.class);
        assertNotNull(pick);
        assertEquals(3, PlaybackState.pickerSongdexList.size());

        // The next page, wrapping around: current 2 gives (2 + 1) % 3 = 0.
        int other = (pager(screen).getCurrentItem() + 1) % 3;
        // Delivers the picker's result as if CurrentSongdexListActivity had returned the chosen
        // index.
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("SongDexListSelect", other));
        waitFor(() -> pager(screen).getCurrentItem() == other);
        assertEquals(other, pager(screen).getCurrentItem());
    }

    /** A push or link with only ugc ids fetches that songdex. */
    @Test
    public void ugcIdsFetchTheirSongdex() throws Exception {
        // chooseScene binds the player itself; this path builds the activity directly, so it binds
        // here.
        bindPlayer();
        Intent intent = new Intent(app(), SongdexDetailActivity.class)
                .putExtra("ugcId", 2002L).putExtra("ugcAuthor", 274877907001L);
        SongdexDetailActivity screen = Robolectric.buildActivity(SongdexDetailActivity.class, intent).setup().get();
        waitFor(() -> page(screen) != null);

        assertEquals(2002L, page(screen).songdex.id);
    }

    /** The empty page's retry loads the scene's songdexes again. */
    @Test
    public void retryReloadsTheScene() throws Exception {
        SongdexDetailActivity screen = chooseScene("放松");
        waitFor(() -> pager(screen).songdexList.size() == 3);
        // Zeroed so that a nonzero value afterwards proves a new request was made.
        screen.requestTime = 0;

        page(screen).getView().findViewById(R.id.reload_scene).performClick();
        waitFor(() -> screen.requestTime != 0 && page(screen) != null && pager(screen).songdexList.size() == 3);

        assertTrue(screen.requestTime != 0);
        assertEquals(3, pager(screen).songdexList.size());
    }

    /** Pages on the single-songdex screen hear the player too. */
    @Test
    public void singleDetailPagesListenToThePlayer() throws Exception {
        SongdexDetailActivityFragment scenePage = page(chooseScene("放松"));
        SongdexSingleDetailActivity.start(app(), scenePage.songdex, false);
        Intent intent = waitForStarted(SongdexSingleDetailActivity.class);
        SongdexSingleDetailActivity single = Robolectric.buildActivity(SongdexSingleDetailActivity.class, intent).setup().get();
        // Exactly one listener: the single page registers itself once.
        waitFor(() -> page(single) != null && single.songdexStateListeners.size() == 1);

        assertEquals(1, single.songdexStateListeners.size());
        assertEquals(scenePage.songdex.id, page(single).songdex.id);
    }
}
