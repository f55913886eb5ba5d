/*
 * Tests the offline cache screen reached from SceneActivity's side menu. The songdex-tab test
 * stores a songdex fetched from the server and finds its row. It checks that a tap opens its
 * detail under the cache scene, that a long press plus upload starts caching, and that a long
 * press plus delete removes the row. The single-song-tab test inserts a song marked cached. It
 * checks that a tap plays it, that cache broadcasts change its icon, and that confirming removal
 * marks it as not needing cache and empties the list.
 */
package com.valvodor.mobile.scene.activity.offlineSongdex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.valvodor.mobile.app.PlaybackState;
import com.valvodor.mobile.scene.R;
import com.valvodor.mobile.scene.activity.NavTestBase;
import com.valvodor.mobile.scene.activity.sceneactivity.SceneActivity;
import com.valvodor.mobile.scene.activity.songdexdetail.SongdexDetailActivity;
import com.valvodor.mobile.scene.api.SceneApi;
import com.valvodor.mobile.scene.biz.offline.OfflineCacheBiz;
import com.valvodor.mobile.scene.config.CacheStatus;
import com.valvodor.mobile.scene.config.OfflineStatus;
import com.valvodor.mobile.scene.config.SceneEvent;
import com.valvodor.mobile.scene.dao.SongDao;
import com.valvodor.mobile.scene.model.Scene;
import com.valvodor.mobile.scene.model.Song;
import com.valvodor.mobile.scene.model.Songdex;
import com.valvodor.mobile.scene.model.TagSong;
import com.valvodor.mobile.scene.scenebiz.DefaultScenes;
import com.valvodor.mobile.scene.scenebiz.SceneProvider;
import com.valvodor.mobile.scene.songdex.SongdexBags;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The offline cache screen (side bar "cache"): songdex tab and single-song tab. */
@RunWith(RobolectricTestRunner.class)
public class OfflineCacheScreenTest extends NavTestBase {

    /** A songdex of the first scene, from the server. */
    private static Songdex aSongdex() {
        // Refreshes the scene list from the server, then takes the first songdex from page 0, size
        // 10, of the first scene.
        SceneProvider provider = new SceneProvider();
        provider.refreshScenes();
        Scene scene = (Scene) provider.getSceneList().scenes.get(0);
        return (Songdex) SceneApi.fetchSceneSongdexList(scene, 0, 10).songdexList.getFirst();
    }

    private static UserOfflineSongdexActivity2_3 openOfflineScreen() throws Exception {
        // Opens the offline screen as a user would: tap the side menu's cache entry, then build
        // the activity from the intent the app started.
        SceneActivity home = Robolectric.buildActivity(SceneActivity.class).setup().get();
        home.findViewById(R.id.slide_menu_cache).performClick();
        Intent intent = waitForStarted(UserOfflineSongdexActivity2_3.class);
        return Robolectric.buildActivity(UserOfflineSongdexActivity2_3.class, intent).setup().get();
    }

    private static View row(ListView list, int position) {
        // Asks the adapter for a new view at the position, so a row is available whether or not
        // the list has laid it out.
        return list.getAdapter().getView(position, null, list);
    }

    @Test
    public void songdexTabListsPlaysCachesAndDeletes() throws Exception {
        Songdex songdex = aSongdex();
        SongdexBags.saveSongdex(songdex); // stored, not cached, as an imported .songdex archive is
        UserOfflineSongdexActivity2_3 offline = openOfflineScreen();
        ListView list = (ListView) offline.findViewById(R.id.lstSongdex);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        // Recorded before deleting so the deletion can be checked as exactly one row fewer.
        int count = list.getAdapter().getCount();
        int position = 0;
        // Searched by id because songdexes saved by earlier tests in the same JVM may be listed
        // before it.
        while (((Songdex) list.getAdapter().getItem(position)).id != songdex.id) {
            position++;
        }

        row(list, position).performClick();
        assertNotNull(waitForStarted(SongdexDetailActivity.class));
        // Tapping a stored songdex plays it under the cache scene, whose name is checked.
        assertEquals("缓存歌单", PlaybackState.playingScene.name);

        // A long press selects the row, and the upload button then starts caching it; the wait
        // ends once its status leaves NOT_OFFLINE.
        row(list, position).performLongClick();
        offline.findViewById(R.id.btn_upload).performClick();
        waitFor(() -> OfflineCacheBiz.getSongdexCacheStatus(songdex.id) != OfflineStatus.NOT_OFFLINE);
        assertNotEquals(OfflineStatus.NOT_OFFLINE, OfflineCacheBiz.getSongdexCacheStatus(songdex.id));
        // With a songdex listed, the empty layout stays hidden.
        assertEquals(View.GONE, offline.findViewById(R.id.empty_layout).getVisibility());

        row(list, position).performLongClick();
        offline.findViewById(R.id.btn_delete_desc).performClick();
        // Polls the adapter until exactly one row is gone.
        waitFor(() -> list.getAdapter().getCount() == count - 1);
        assertEquals(count - 1, list.getAdapter().getCount());
        assertEquals("删除歌单成功~", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void singleSongTabListsPlaysMarksAndDeletesACachedSong() throws Exception {
        Song song = (Song) aSongdex().songList.get(0);
        song.id = 900001L; // a single song, in no songdex
        SongDao.getInstance().insertSong(song);
        // Only songs marked CACHED appear on this tab, so the status is set right after the
        // insert.
        SongDao.getInstance().setCacheStatus(song.id, CacheStatus.CACHED.getCode());

        UserOfflineSongdexActivity2_3 offline = openOfflineScreen();
        // Tapping the title switches to the single-song tab, whose list is read next.
        offline.findViewById(R.id.tv_offline_cache_title).performClick();
        ListView list = (ListView) offline.findViewById(R.id.lstSongs2);
        // Waits on laid-out children rather than on the adapter, because the clicks below go
        // through getChildAt(0).
        waitFor(() -> list.getChildCount() > 0);
        assertEquals(song.name, ((TagSong) list.getAdapter().getItem(0)).getName());

        // Tapping the row's play area selects the single-cache scene and toasts the song about to
        // play.
        list.getChildAt(0).findViewById(R.id.fake).performClick();
        assertEquals("即将播放:" + song.name, ShadowToast.getTextOfLatestToast());
        assertEquals(DefaultScenes.createSingleCacheScene().name, PlaybackState.selectedScene.name);

        ImageView icon = (ImageView) list.getChildAt(0).findViewById(R.id.playing_icon);
        // Each broadcast carries the song id under the extra key the screen reads, and idling the
        // main looper delivers it before the icon is checked. A failed cache shows the cancel
        // icon; a finished one shows the done icon.
        app().sendBroadcast(new Intent(SceneEvent.FAIL_CACHE_ONE_SONG.name())
                .putExtra("DOWNLOAG_SINGLE_SONG_NAME_ID", song.id));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(R.drawable.card_cancel_icon, shadowOf(icon.getDrawable()).getCreatedFromResId());
        app().sendBroadcast(new Intent(SceneEvent.FINISH_CACHE_ONE_SONG.name())
                .putExtra("DOWNLOAG_SINGLE_SONG_NAME_ID", song.id));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(R.drawable.cached_done_icon, shadowOf(icon.getDrawable()).getCreatedFromResId());

        list.getChildAt(0).findViewById(R.id.cache_button).performClick();
        // Confirming the dialog marks the song as not needing cache, which drops it from the
        // cached list; hence zero rows.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> SongDao.getInstance().findById(song.id).cacheStatus == CacheStatus.CACHE_NONEED);
        assertEquals(CacheStatus.CACHE_NONEED, SongDao.getInstance().findById(song.id).cacheStatus);
        assertEquals(0, list.getAdapter().getCount());
    }
}
