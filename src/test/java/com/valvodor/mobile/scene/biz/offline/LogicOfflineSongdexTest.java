/*
 * Checks the offline bookkeeping of songdexes. Setup starts the test server, clears
 * CachedSongdexStrategy's cursors, fetches the work scene's songdexes and passes each to
 * OfflineCacheBiz.cacheSongdex, so every test begins with songdexes already queued for offline
 * use. The tests then mark songs CACHED through SongCacheManager, create empty files at FileUtil's
 * cache paths, and read the counts and flags back from OfflineCacheBiz.
 */
package com.valvodor.mobile.scene.biz.offline;

import com.valvodor.mobile.scene.LogicTestSupport;
import com.valvodor.mobile.scene.config.CacheStatus;
import com.valvodor.mobile.scene.dao.SongDao;
import com.valvodor.mobile.scene.model.Song;
import com.valvodor.mobile.scene.model.Songdex;
import com.valvodor.mobile.scene.songbiz.SongCacheManager;
import com.valvodor.mobile.scene.songdex.provider.CachedSongdexStrategy;
import com.valvodor.mobile.scene.util.codec.FileUtil;
import com.valvodor.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Offline songdexes of the "工作" scene (2004 and 2005 share song 1010). */
@RunWith(RobolectricTestRunner.class)
public class LogicOfflineSongdexTest {

    private StubServer server;
    private LinkedList<Songdex> songdexes;

    @Before
    public void setUp() throws Exception {
        server = LogicTestSupport.startServer();
        // clearCursors is a static call, so it resets state that every test shares before the
        // fetch runs.
        CachedSongdexStrategy.clearCursors();
        songdexes = CachedSongdexStrategy.fetchSongdexBags(LogicTestSupport.workScene());
        for (Songdex songdex : songdexes) {
            OfflineCacheBiz.cacheSongdex(songdex);
        }
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void cachedSongdexesAreCountedAndDeletedWithTheirSongs() throws Exception {
        ArrayList<Song> songs = new ArrayList<Song>();
        for (Songdex songdex : songdexes) {
            for (Song song : songdex.songList) {
                // Each song gets both a CACHED status and an empty file at its cache path, because
                // deleteSongdexes below is expected to remove both.
                SongCacheManager.updateCacheStatus(song, CacheStatus.CACHED);
                new File(FileUtil.getSongCachePath(song)).createNewFile();
                songs.add(song);
            }
        }
        // The shared song 1010 is counted in each songdex, so the counts are 3 and 4 rather than a
        // split of the distinct songs.
        assertEquals(3, OfflineCacheBiz.countCachedSongs(songdexes.get(0)));
        assertEquals(4, OfflineCacheBiz.countCachedSongs(songdexes.get(1)));

        // The result 2 is the number of songdexes removed. A copy is passed, so the method cannot
        // alter the field's list, which the checks below still read.
        assertEquals(2, OfflineCacheBiz.deleteSongdexes(new ArrayList<Songdex>(songdexes)));

        for (Song song : songs) {
            // The shared song 1010 is also gone from SongDao and from disk once both of its
            // songdexes are deleted.
            assertNull(SongDao.getInstance().findById(song.id));
            assertFalse(new File(FileUtil.getSongCachePath(song)).exists());
        }
        // The songdex object is still in memory, but it counts 0 once its songs are deleted.
        assertEquals(0, OfflineCacheBiz.countCachedSongs(songdexes.get(0)));
    }

    @Test
    public void songdexIsFinishedOnlyWhenEverySongIsCached() {
        Songdex songdex = songdexes.get(0);
        SongCacheManager.updateCacheStatus(songdex.songList.get(0), CacheStatus.CACHED);
        // With only the first song cached, needsDownload reports false; it reports true only after
        // the loop below caches every song.
        assertFalse(OfflineCacheBiz.needsDownload(songdex));

        for (Song song : songdex.songList) {
            SongCacheManager.updateCacheStatus(song, CacheStatus.CACHED);
        }
        assertTrue(OfflineCacheBiz.needsDownload(songdex));
    }
}
