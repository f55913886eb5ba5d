/*
 * Tests FeedListActivity and its FeedListFragment for a logged-in user, using logIn from
 * ProfileTestBase. The tests load the feed and compare counts, then open a songdex from a feed row
 * and play one of its songs. They also load with no active network, and drive the head change
 * through the fragment's camera and crop requests into an upload the server records. Each waits
 * for the fragment's loadTask to finish and then reads the fragment's fields directly.
 */
package com.valvodor.mobile.scene.activity.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ListView;

import com.valvodor.mobile.app.PlaybackState;
import com.valvodor.mobile.scene.R;
import com.valvodor.mobile.scene.activity.songdexdetail.SongdexDetailActivity;
import com.valvodor.mobile.scene.api.UserApi;
import com.valvodor.mobile.scene.model.Feed;
import com.valvodor.mobile.scene.model.Song;
import com.valvodor.mobile.scene.model.Songdex;
import com.valvodor.mobile.scene.model.User;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

/** The user's feed (or why there is none), and the head changed through camera, crop and upload. */
@RunWith(RobolectricTestRunner.class)
public class ProfileFeedTest extends ProfileTestBase {

    @Test
    public void feedListShowsTheUsersFeed() throws Exception {
        logIn("alice@example.com", "alice123");
        FeedListActivity screen = Robolectric.buildActivity(FeedListActivity.class).setup().get();
        FeedListFragment feed = (FeedListFragment) screen.fragment;
        // loadTask is null until the fragment starts loading, so both checks are needed before its
        // status is read.
        waitFor(() -> feed.loadTask != null && feed.loadTask.getStatus() == android.os.AsyncTask.Status.FINISHED);

        assertTrue(feed.feedCount > 0);
        assertEquals(feed.feedList.size(), feed.adapter.getCount());
        assertEquals(View.VISIBLE, feed.listView.getVisibility());
        // The count text is the feed count followed by a fixed suffix.
        assertEquals(feed.feedCount + "个片段", feed.countText.getText().toString());
    }

    /** With nothing played yet, the tapped songdex shows with its songs (not the retry page), and a tapped song plays. */
    @Test
    public void aTappedRowOpensItsOwnFeed() throws Exception {
        onWifi();
        bindPlayer();
        // Every media source reports a 600000 ms duration (ten minutes) and no preparation delay,
        // so playback starts at once and keeps running through the test.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(600000, 0));
        logIn("alice@example.com", "alice123");
        FeedListActivity screen = Robolectric.buildActivity(FeedListActivity.class).setup().get();
        FeedListFragment feed = (FeedListFragment) screen.fragment;
        waitFor(() -> feed.loadTask != null && feed.loadTask.getStatus() == android.os.AsyncTask.Status.FINISHED);
        int index = 0;
        // Finds the first entry of either songdex feed type; the feed must hold one, or the index
        // runs past the end.
        while (feed.feedList.get(index).type != Feed.TYPE_PUBLISH_SONGDEX && feed.feedList.get(index).type != Feed.TYPE_UP_SONGDEX) {
            index++;
        }

        // The row that shows that feed: the list's header rows come first.
        feed.listView.performItemClick(null, index + feed.listView.getHeaderViewsCount(), 0);
        Intent intent = waitForStarted(SongdexDetailActivity.class);
        // The songdex handed to the detail screen must be the one the tapped entry holds.
        Songdex opened = intent.getParcelableExtra("INTENT_SONGDEX");
        assertEquals(feed.feedList.get(index).songdex.id, opened.id);

        SongdexDetailActivity detail = Robolectric.buildActivity(SongdexDetailActivity.class, intent).setup().get();
        View retry = detail.findViewById(R.id.songdexdetail_emptyview);
        // The playing scene's songdexes (none yet) load after the shown one: give them time to arrive.
        waitFor(() -> retry.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, detail.findViewById(R.id.songdexdetail_content_layout).getVisibility());
        // The wait above runs its full length unless the retry page appears, so this proves it
        // never did while the content stayed shown.
        assertTrue(retry.getVisibility() != View.VISIBLE);

        ListView songs = (ListView) detail.findViewById(R.id.song_list_view);
        Song second = (Song) opened.songList.get(1);
        // The header rows come first, so header count plus one is the second song; its row view
        // comes from the adapter.
        songs.getAdapter().getView(songs.getHeaderViewsCount() + 1, null, songs).findViewById(R.id.ll_songdex_detail_song).performClick();
        // The selected id and the playing state must both settle before the asserts.
        waitFor(() -> PlaybackState.getSelectedSong() != null && PlaybackState.getSelectedSong().id == second.id && PlaybackState.player.isPlaying());
        assertEquals(second.id, PlaybackState.getSelectedSong().id);
        assertTrue(PlaybackState.player.isPlaying());
    }

    @Test
    public void feedWithoutNetworkSaysSo() throws Exception {
        logIn("alice@example.com", "alice123");
        // A null active network makes the app see itself as offline.
        shadowOf((ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        FeedListActivity screen = Robolectric.buildActivity(FeedListActivity.class).setup().get();
        FeedListFragment feed = (FeedListFragment) screen.fragment;
        waitFor(() -> feed.loadTask != null && feed.loadTask.getStatus() == android.os.AsyncTask.Status.FINISHED);

        // The failure toast must be the app's network_failed string.
        assertEquals(app().getString(R.string.network_failed), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void avatarChangeIsUploadedAndShown() throws Exception {
        User alice = logIn("alice@example.com", "alice123");
        FeedListActivity screen = Robolectric.buildActivity(FeedListActivity.class).setup().get();
        FeedListFragment feed = (FeedListFragment) screen.fragment;

        // Null is passed as the view; the handler starts the camera for a result.
        feed.entryCameraHandler(null);
        Intent camera = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // Request code 1 answers the camera, after which the fragment starts a crop request; code
        // 3 below answers the crop.
        feed.onActivityResult(1, Activity.RESULT_OK, null);
        assertEquals("com.android.camera.action.CROP", shadowOf(screen).getNextStartedActivityForResult().intent.getAction());

        // The cropper's output: a small picture where it was asked to write.
        File cropped = new File(PlaybackState.cropOutputUri.getPath());
        cropped.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(cropped)) {
            // An 8x8 PNG is enough to stand as the cropped picture for the upload.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        feed.onActivityResult(3, Activity.RESULT_OK, null);
        // The upload finishes in the background, so the wait polls the server's user info until
        // the head URL points under /files/.
        waitFor(() -> {
            User info = UserApi.getUserInfo(alice.userId);
            return info != null && info.normalHead.contains("/files/");
        });

        // Exactly one upload request reached the server.
        assertEquals(1, server.records("upload").size());
        assertTrue(UserApi.getUserInfo(alice.userId).normalHead.contains("/files/"));
        // The logged-in user held in PlaybackState must be updated too.
        assertTrue(PlaybackState.getCurrentUser().normalHead.contains("/files/"));
    }
}
