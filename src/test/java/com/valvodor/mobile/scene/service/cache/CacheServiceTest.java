/*
 * Runs CacheService end to end against a StubServer reached through the scene.server system
 * property. A test queues work the way the app does, through CacheServiceHelper or
 * OfflineCacheBiz.cacheSongdex. runCacheService then plays each started service intent and waits
 * for the downloads to settle. The assertions read song states from SongDao, songdex states from
 * SongdexDao, the files under StoragePathManager's folders, and the _CACHE_ONE_SONG broadcasts.
 * Database rows, cache files, settings and PlaybackState flags all outlive a test, so setUp resets
 * them before each one and tearDown logs out and stops the server.
 */
package com.valvodor.mobile.scene.service.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.valvodor.mobile.app.PlaybackState;
import com.valvodor.mobile.scene.SceneApp;
import com.valvodor.mobile.scene.api.LoginApi;
import com.valvodor.mobile.scene.api.SceneApi;
import com.valvodor.mobile.scene.biz.offline.OfflineCacheBiz;
import com.valvodor.mobile.scene.config.CacheStatus;
import com.valvodor.mobile.scene.config.OfflineStatus;
import com.valvodor.mobile.scene.config.SceneEvent;
import com.valvodor.mobile.scene.config.SceneType;
import com.valvodor.mobile.scene.dao.SongDao;
import com.valvodor.mobile.scene.dao.SongdexDao;
import com.valvodor.mobile.scene.dao.UserDao;
import com.valvodor.mobile.scene.model.Scene;
import com.valvodor.mobile.scene.model.Song;
import com.valvodor.mobile.scene.model.Songdex;
import com.valvodor.mobile.scene.model.User;
import com.valvodor.mobile.scene.prefs.PrefKey;
import com.valvodor.mobile.scene.prefs.SettingsHelper;
import com.valvodor.mobile.scene.util.codec.FileUtil;
import com.valvodor.mobile.scene.util.device.StoragePathManager;
import com.valvodor.stubserver.StubServer;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.IntentServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;

/**
 * The offline cache service against the stand-in server: the app starts the service with
 * CacheServiceHelper's intents, each runs on a real IntentService thread that stops afterwards
 * (as on a device), and the downloads go on from loopj's threads.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = SceneApp.class)
public class CacheServiceTest {

    /**
     * Two songs liked by the test account on the server; the liked chain caches 1005 before 1001.
     */
    private static final long SONG_1001 = 1001, SONG_1005 = 1005;

    private StubServer server;

    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // null passes no data file; failedDownloadIsMarkedFailedAndTheNextStarts calls this again
        // with edited data.
        startServer(null);
        // Wifi is connected by default; withoutWifiCachingWaitsForWifi turns it off.
        setWifi(true);
        // the database, the cache folder, the settings and the flags outlive a test: start afresh
        SongDao.getInstance().deleteWhere(null, null);
        SongdexDao.getInstance().clearAll();
        for (String dir : new String[] { StoragePathManager.getInstance().getMusicDir(),
                StoragePathManager.getInstance().getLyricDir() }) {
            File[] cached = new File(dir).listFiles();
            for (int i = 0; cached != null && i < cached.length; i++) {
                cached[i].delete();
            }
        }
        // The defaults are liked-song caching on, a cap of 100 songs and no mobile downloads.
        // Tests change one of these at a time.
        SettingsHelper.putValue(PrefKey.KEY_OFFLINE_MODE, true);
        SettingsHelper.putValue(PrefKey.KEY_MAX_CACHE_SONGS, 100);
        SettingsHelper.putValue(PrefKey.KEY_USE_MOBILE_NETWORK, false);
        PlaybackState.exiting = false;
        PlaybackState.likedSongsAdded = false;
        PlaybackState.likedSongsSynced = false;
        PlaybackState.waitingSongdexesAdded = false;
        PlaybackState.setLastSong(null);
        // runCacheService waits for the last song id to read -1989 again, so this value only needs
        // to differ from every song id the server uses.
        PlaybackState.setLastSongId(-1989L);
        // Drops tasks an earlier test left queued; limitStopsTheChain deliberately leaves some
        // behind.
        CacheTaskHelper.clearCacheTasks();
    }

    @After
    public void tearDown() {
        UserDao.getInstance().clearUser();
        PlaybackState.clearCurrentUser();
        System.clearProperty("scene.server");
        server.stop();
    }

    private void startServer(Path data) throws Exception {
        // Stops any running server first, so restarting on new data does not leave the old server
        // running.
        if (server != null) {
            server.stop();
        }
        server = StubServer.start(0, data);
        System.setProperty("scene.server", server.baseUrl());
    }

    private void setWifi(boolean wifi) {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Only wifi follows the flag; mobile is always connected. When wifi is off the active
        // network becomes mobile, which lets a test see that caching waits for wifi even with
        // mobile up.
        NetworkInfo wifiInfo = ShadowNetworkInfo.newInstance(wifi ? NetworkInfo.DetailedState.CONNECTED
                : NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, wifi);
        NetworkInfo mobileInfo = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, true);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifiInfo);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, mobileInfo);
        shadowOf(cm).setActiveNetworkInfo(wifi ? wifiInfo : mobileInfo);
    }

    /** As LoginTask does after a good login. */
    private static void logIn(String account, String password) {
        User user = LoginApi.login(account, password);
        UserDao.getInstance().saveUser(user);
        // Turns liked-song caching back on, so limitStopsTheChain has to switch it off after
        // calling logIn.
        SettingsHelper.putValue(PrefKey.KEY_OFFLINE_MODE, true);
        PlaybackState.setCurrentUser(user);
    }

    /**
     * Runs every intent the app has started, in order, each on its own CacheService as Android
     * does: onHandleIntent on the service's worker thread, then the service is destroyed (its
     * Looper quits). Then waits until the download chain is idle again.
     */
    private void runCacheService() throws Exception {
        Intent intent;
        // The loop keeps asking for the next intent until none is left, so services started while
        // an earlier one runs are also played. The assertion fails if the manifest declares no
        // service for the intent.
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            assertNotNull("the intent reaches CacheService", app.getPackageManager().resolveService(intent, 0));
            // startCommand(0, 1) passes no flags and start id 1. onHandleIntent then runs on the
            // service's worker thread, not on the test thread.
            IntentServiceController<CacheService> controller = Robolectric.buildIntentService(CacheService.class, intent)
                    .create().startCommand(0, 1);
            long end = System.currentTimeMillis() + 60000;
            // Waits up to 60 s for stopSelf, which an IntentService calls once its queue is empty.
            // destroy then quits its looper.
            while (!shadowOf(controller.get()).isStoppedBySelf() && System.currentTimeMillis() < end) {
                Thread.sleep(5);
            }
            controller.destroy();
        }
        long end = System.currentTimeMillis() + 60000;
        // The service thread has stopped, but downloads continue on other threads. The chain
        // counts as ended only once the last song id is back to -1989.
        while (PlaybackState.getLastSongId() != -1989L && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        assertEquals("the chain has ended", -1989L, PlaybackState.getLastSongId());
    }

    private static CacheStatus status(long songId) {
        return SongDao.getInstance().findById(songId).cacheStatus;
    }

    private static File cacheFile(long songId) {
        return new File(FileUtil.getSongCachePath(SongDao.getInstance().findById(songId)));
    }

    /** The cache broadcasts sent so far, as "EVENT" or "EVENT songId". */
    private List<String> cacheBroadcasts() {
        List<String> events = new ArrayList<String>();
        for (Intent intent : shadowOf(app).getBroadcastIntents()) {
            String action = intent.getAction();
            if (action != null && action.endsWith("_CACHE_ONE_SONG")) {
                // Only song events carry the id extra. The default -1 marks events without one,
                // which are listed by their action alone.
                long id = intent.getLongExtra("DOWNLOAG_SINGLE_SONG_NAME_ID", -1);
                events.add(id < 0 ? action : action + " " + id);
            }
        }
        return events;
    }

    private static Songdex relaxSongdex(long id) {
        Scene relax = new Scene(15942918603310L, "放松", "放松", SceneType.SCENE_TYPE_SCENE, 30511447694119L);
        // Looks only at the list fetched with arguments 0 and 10. An id missing from that list
        // fails with an AssertionError rather than returning null.
        for (Object o : SceneApi.fetchSceneSongdexList(relax, 0, 10).songdexList) {
            if (((Songdex) o).id == id) {
                return (Songdex) o;
            }
        }
        throw new AssertionError("no songdex " + id);
    }

    @Test
    public void likedSongsOfLoggedInUserAreCachedOneAfterAnother() throws Exception {
        logIn("alice@example.com", "alice123");
        CacheServiceHelper.startLikedCache();
        runCacheService();

        // Both liked songs end CACHED, with non-empty files inside the music folder.
        for (long id : new long[] { SONG_1005, SONG_1001 }) {
            assertEquals(CacheStatus.CACHED, status(id));
            File file = cacheFile(id);
            assertTrue(file.getPath(), file.getPath().startsWith(StoragePathManager.getInstance().getMusicDir()));
            assertTrue(file.length() > 0);
        }
        // and their lyrics (song 1001's is 5001, song 1005's 5003)
        for (String lyricId : new String[] { "5001", "5003" }) {
            assertTrue(lyricId, new File(StoragePathManager.getInstance().getLyricDir(), lyricId).exists());
        }
        // the server lists the latest like first; each song starts only after the one before ended
        List<String> events = cacheBroadcasts();
        assertEquals(SceneEvent.BEGIN_CACHE_ONE_SONG.name(), events.get(0));
        assertEquals(SceneEvent.START_CACHE_ONE_SONG.name() + " " + SONG_1005, events.get(1));
        assertEquals(SceneEvent.FINISH_CACHE_ONE_SONG.name() + " " + SONG_1005, events.get(2));
        assertEquals(SceneEvent.BEGIN_CACHE_ONE_SONG.name(), events.get(3));
        assertEquals(SceneEvent.START_CACHE_ONE_SONG.name() + " " + SONG_1001, events.get(4));
        assertEquals(SceneEvent.FINISH_CACHE_ONE_SONG.name() + " " + SONG_1001, events.get(5));
        // No failure is broadcast for 1001, the last song in the chain.
        assertFalse(events.contains(SceneEvent.FAIL_CACHE_ONE_SONG.name() + " " + SONG_1001));
    }

    @Test
    public void wholeSongdexIsCached() throws Exception {
        Songdex songdex = relaxSongdex(2002);
        // cacheSongdex must also start the service, since no CacheServiceHelper call follows and
        // runCacheService plays only started intents.
        OfflineCacheBiz.cacheSongdex(songdex);
        runCacheService();

        for (Song song : songdex.songList) {
            assertEquals(song.name, CacheStatus.CACHED, status(song.id));
            assertTrue(cacheFile(song.id).exists());
        }
        // Once all its songs are cached, SongdexDao reports the songdex as FINISH_DOWNLOAD.
        assertEquals(OfflineStatus.FINISH_DOWNLOAD, SongdexDao.getInstance().getCacheStatus(songdex.id));
    }

    @Test
    public void twoSongdexesQueuedBeforeTheServiceRanAreBothCached() throws Exception {
        Songdex first = relaxSongdex(2002), second = relaxSongdex(2001);
        // Both songdexes are queued before any service runs, so the second must not replace or
        // drop the first.
        OfflineCacheBiz.cacheSongdex(first);
        OfflineCacheBiz.cacheSongdex(second);
        runCacheService();

        for (Songdex songdex : new Songdex[] { first, second }) {
            assertEquals(songdex.title, OfflineStatus.FINISH_DOWNLOAD, SongdexDao.getInstance().getCacheStatus(songdex.id));
        }
    }

    @Test
    public void failedDownloadIsMarkedFailedAndTheNextStarts() throws Exception {
        // song 1005's audio is a file the server does not have
        ObjectMapper mapper = new ObjectMapper();
        // The path is relative to the working directory of the test run.
        Map<String, Object> data = mapper.readValue(Paths.get("stubs/server-data.json").toFile(), Map.class);
        for (Map<String, Object> song : (List<Map<String, Object>>) data.get("songs")) {
            if (((Number) song.get("id")).longValue() == SONG_1005) {
                // Only song 1005's audio link changes, to a file name the server lacks; every
                // other song keeps its data.
                song.put("mp3", "{base}/media/songs/1005.ogg");
            }
        }
        // The edited copy goes to a temporary file, and the server restarts on it before login, so
        // the liked list is read from the new data.
        Path file = Files.createTempFile("server-data", ".json");
        mapper.writeValue(file.toFile(), data);
        startServer(file);

        logIn("alice@example.com", "alice123");
        CacheServiceHelper.startLikedCache();
        runCacheService();

        assertEquals(CacheStatus.CACHE_FAIL, status(SONG_1005));
        assertFalse(cacheFile(SONG_1005).exists());
        assertEquals(CacheStatus.CACHED, status(SONG_1001));
        List<String> events = cacheBroadcasts();
        // failed >= 0 is checked first because indexOf returns -1 for a missing event, and -1
        // alone would pass the ordering check.
        int failed = events.indexOf(SceneEvent.FAIL_CACHE_ONE_SONG.name() + " " + SONG_1005);
        assertTrue(events.toString(), failed >= 0
                && failed < events.indexOf(SceneEvent.START_CACHE_ONE_SONG.name() + " " + SONG_1001));
    }

    @Test
    public void limitStopsTheChain() throws Exception {
        logIn("alice@example.com", "alice123");
        // caching liked songs is off and one liked song may be cached; song 1001 of the songdex is liked
        SettingsHelper.putValue(PrefKey.KEY_OFFLINE_MODE, false);
        SettingsHelper.putValue(PrefKey.KEY_MAX_CACHE_SONGS, 1);
        Songdex songdex = relaxSongdex(2001);
        OfflineCacheBiz.cacheSongdex(songdex);
        runCacheService();

        // Song 1001 comes first and is cached; every later song is left without a file.
        assertEquals(SONG_1001, songdex.songList.get(0).id);
        assertEquals(CacheStatus.CACHED, status(SONG_1001));
        for (Song song : songdex.songList.subList(1, songdex.songList.size())) {
            assertFalse(song.name, cacheFile(song.id).exists());
        }
        // The chain stops with the rest still queued, so the next task taken is the songdex's
        // second song.
        assertEquals(songdex.songList.get(1).id, CacheTaskHelper.takeNextCacheTask().song.id);
    }

    @Test
    public void withoutWifiCachingWaitsForWifi() throws Exception {
        setWifi(false);
        SettingsHelper.putValue(PrefKey.KEY_USE_MOBILE_NETWORK, true);
        logIn("alice@example.com", "alice123");
        CacheServiceHelper.startLikedCache();
        runCacheService();

        // Mobile downloads are allowed, yet with wifi off nothing starts: 1001 stays CACHE_WAITING
        // and no cache event is sent.
        assertEquals(CacheStatus.CACHE_WAITING, status(SONG_1001));
        assertFalse(cacheFile(SONG_1001).exists());
        assertTrue(cacheBroadcasts().isEmpty());

        setWifi(true);
        // Once wifi is back, startCaching resumes the waiting tasks, and both liked songs then
        // cache.
        CacheServiceHelper.startCaching();
        runCacheService();
        assertEquals(CacheStatus.CACHED, status(SONG_1001));
        assertEquals(CacheStatus.CACHED, status(SONG_1005));
    }

    private static boolean likedOnServer(long songId) {
        // Reads the current liked list from the server on every call, so the poll below sees the
        // unlike as soon as it arrives.
        for (Object o : SceneApi.getLikeOrHateSongs(true)) {
            if (((Song) o).id == songId) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void likeTakenBackHereIsSentAsUnlike() throws Exception {
        logIn("alice@example.com", "alice123");
        // song 1001, liked on the server, is cached here with its like taken back (is_like -1)
        ContentValues values = new ContentValues();
        values.put("id", SONG_1001);
        values.put("name", "晨光");
        values.put("is_like", -1);
        values.put("cache_status", CacheStatus.CACHED.getCode());
        values.put("audio_url", server.baseUrl() + "/media/songs/1001.mp3");
        // Raw ContentValues set the is_like column to -1 directly.
        SongDao.getInstance().insertValues(values);
        CacheServiceHelper.startLikedCache();
        runCacheService();

        long end = System.currentTimeMillis() + 10000;
        // Polls every 100 ms for up to 10 s, because the unlike may reach the server after
        // runCacheService returns.
        while (likedOnServer(SONG_1001) && System.currentTimeMillis() < end) {
            Thread.sleep(100);
        }
        assertFalse(likedOnServer(SONG_1001));
    }

    /**
     * A song queued before CacheService first ran (as CacheSongTask queues one) is not lost. The
     * extra instrumented package only gives this test a sandbox of its own, where no earlier test
     * has loaded CacheService yet.
     */
    @Test
    @Config(instrumentedPackages = "com.valvodor.mobile.scene.service.cache")
    public void songQueuedBeforeTheServiceFirstRanIsCached() throws Exception {
        // setUp emptied SongDao and this song comes from the server's list, so it has no row until
        // the task runs. The check below shows the task created that row.
        Song song = relaxSongdex(2002).songList.get(0);
        // The song is queued straight through CacheTaskHelper before any CacheService exists.
        // startLikedCache then starts the service that must pick it up.
        CacheTaskHelper.enqueueCacheTask(CacheTaskHelper.createSongCacheTask(song));
        CacheServiceHelper.startLikedCache();
        runCacheService();

        assertNotNull(SongDao.getInstance().findById(song.id));
        assertEquals(CacheStatus.CACHED, status(song.id));
        assertTrue(cacheFile(song.id).exists());
    }
}
