/*
 * Tests of the liked-songs screen for a logged-in account. Setup logs in, syncs the liked songs
 * through SongCacheManager, builds LikedSongsActivity, drains the main looper so the posted list
 * updates run, and then measures and lays out the list at 480x800 so its rows exist as child
 * views. rowButton maps a data position to one of those children by skipping the header views. One
 * test checks the letter grouping and that a row's play button selects its song. The other unlikes
 * a song through the heart and its confirm dialog, then checks both the local list and the server.
 */
package com.valvodor.mobile.scene.activity.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.view.View;

import com.valvodor.mobile.app.PlaybackState;
import com.valvodor.mobile.scene.R;
import com.valvodor.mobile.scene.api.SceneApi;
import com.valvodor.mobile.scene.config.CacheStatus;
import com.valvodor.mobile.scene.dao.SongDao;
import com.valvodor.mobile.scene.model.TagSong;
import com.valvodor.mobile.scene.songbiz.SongCacheManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** Liked songs: listed by pinyin letter, a row plays its song, the heart unlikes it on the server. */
@RunWith(RobolectricTestRunner.class)
public class ProfileLikedSongsTest extends ProfileTestBase {

    /**
     * Rebuilt before every test by openLikedSongs, so the tests share no list state.
     */
    private LikedSongsFragment liked;

    @Before
    public void openLikedSongs() {
        logIn("alice@example.com", "alice123");
        SongCacheManager.syncLikedSongs();
        LikedSongsActivity screen = Robolectric.buildActivity(LikedSongsActivity.class).setup().get();
        liked = (LikedSongsFragment) screen.fragment;
        // Runs the tasks posted during setup before the list is measured, so the rows are built
        // from the loaded songs.
        shadowOf(Looper.getMainLooper()).idle();
        // A laid-out list gives its rows their action buttons.
        liked.listView.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        liked.listView.layout(0, 0, 480, 800);
    }

    /**
     * getChildAt counts the header views, so data position 0 is child getHeaderViewsCount(); only
     * rows that fit within the 800 px layout exist as children.
     */
    private View rowButton(int position, int id) {
        return liked.listView.getChildAt(position + liked.listView.getHeaderViewsCount()).findViewById(id);
    }

    @Test
    public void rowsAreGroupedByLetterAndARowPlays() throws Exception {
        // This account has two liked songs; the first carries the visible letter tag, and tags
        // must not decrease down the list.
        assertEquals(2, liked.songs.size());
        assertTrue(liked.songs.get(0).isShowTag());
        assertTrue(liked.songs.get(0).getTag().compareTo(liked.songs.get(1).getTag()) <= 0);

        bindPlayer();
        TagSong first = liked.songs.get(0);
        // The favourite scene plays the liked songs that are cached (LoginTask starts their cache).
        SongCacheManager.updateCacheStatus(SongDao.getInstance().findById(first.getId()), CacheStatus.CACHED);
        rowButton(0, R.id.liked_song_play).performClick();
        // Playback is selected asynchronously, so the test polls until the selected song's id is
        // the tapped row's id.
        waitFor(() -> PlaybackState.getSelectedSong() != null && PlaybackState.getSelectedSong().id == first.getId());
        assertEquals(first.getId(), PlaybackState.getSelectedSong().id);
    }

    @Test
    public void theHeartUnlikesAfterConfirming() throws Exception {
        rowButton(0, R.id.iv_are_you_like).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle(); // the dialog posts its button's listener

        // The unlike removes the row locally at once: both the song list and the adapter drop from
        // 2 to 1.
        assertEquals(1, liked.songs.size());
        assertEquals(1, liked.adapter.getCount());
        // The server update completes later, so the test polls until the server's liked list also
        // holds one song.
        waitFor(() -> SceneApi.getLikeOrHateSongs(true).size() == 1);
        assertEquals(1, SceneApi.getLikeOrHateSongs(true).size());
    }
}
