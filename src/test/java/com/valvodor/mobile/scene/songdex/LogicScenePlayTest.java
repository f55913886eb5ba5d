/*
 * Plays the relax scene through SceneBiz.play against stub server data and checks which songdex
 * and song become current, what gets queued and what is dumped to storage. The expected ids come
 * from the server's data: the songdexes are 2001, 2002 and 2006 in that order, and 2001 holds
 * songs 1001 to 1004. Playback state and the songdex queue are reset before each test, so the
 * results do not depend on the order the tests run in.
 */
package com.valvodor.mobile.scene.songdex;

import com.valvodor.mobile.app.PlaybackQueues;
import com.valvodor.mobile.app.PlaybackState;
import com.valvodor.mobile.scene.LogicTestSupport;
import com.valvodor.mobile.scene.biz.ad.AdBrandBiz;
import com.valvodor.mobile.scene.biz.offline.OfflineCacheBiz;
import com.valvodor.mobile.scene.config.CacheStatus;
import com.valvodor.mobile.scene.dao.AdSongdexDao;
import com.valvodor.mobile.scene.dao.SongdexSceneDao;
import com.valvodor.mobile.scene.model.Scene;
import com.valvodor.mobile.scene.model.Song;
import com.valvodor.mobile.scene.model.Songdex;
import com.valvodor.mobile.scene.scenebiz.SceneBiz;
import com.valvodor.mobile.scene.songbiz.SongBiz;
import com.valvodor.mobile.scene.songbiz.SongCacheManager;
import com.valvodor.mobile.scene.songdex.provider.CachedSongdexStrategy;
import com.valvodor.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** A scene's songdexes fetched, dumped, queued and played, online and from the offline cache. */
@RunWith(RobolectricTestRunner.class)
public class LogicScenePlayTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = LogicTestSupport.startServer();
        CachedSongdexStrategy.clearCursors();
        PlaybackState.resetState();
        PlaybackQueues.clearPlayingSongdexList();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void sceneSongdexesAreFetchedDumpedAndQueued() throws Exception {
        Scene relax = LogicTestSupport.relaxScene();

        // play returns true when it manages to start something.
        assertTrue(SceneBiz.play(relax));

        // The first songdex becomes current, with its first song selected and the remaining songs
        // 1002 to 1004 queued. The other songdexes, 2002 and 2006, wait in the songdex list.
        assertEquals(2001L, PlaybackState.getCurrentSongdex().id);
        assertEquals(1001L, PlaybackState.getSelectedSong().id);
        assertEquals(Arrays.asList(1002L, 1003L, 1004L), ids(PlaybackQueues.getPlayingSongList()));
        assertEquals(Arrays.asList(2002L, 2006L), ids(PlaybackState.getCurrentSongdexList()));
        // Dumping finishes after play returns, so the test waits. Only two of the three fetched
        // songdexes end up on disk.
        LogicTestSupport.await("two songdexes dumped", () -> LogicTestSupport.dumpedFiles(relax).length == 2);
    }

    @Test
    public void scenesSponsoredSongdexPlaysFirstOnce() {
        // The songdex-scene and ad tables are emptied, and the sponsored songdexes are then
        // refreshed from the server, so the ad state starts from what the server gives.
        SongdexSceneDao.getInstance().delete(null, null);
        AdSongdexDao.getInstance().deleteWhere(null, null);
        AdBrandBiz.refreshTopSongdexes();
        Scene relax = LogicTestSupport.relaxScene();

        assertTrue(SceneBiz.play(relax));
        // On the first play the sponsored songdex 2006 comes ahead of 2001. On the second play the
        // scene's usual order applies again.
        assertEquals(2006L, PlaybackState.getCurrentSongdex().id);

        assertTrue(SceneBiz.play(relax));
        assertEquals(2001L, PlaybackState.getCurrentSongdex().id);
    }

    @Test
    public void nextSongComesFromTheQueueThenFromTheNextSongdex() {
        SceneBiz.play(LogicTestSupport.relaxScene());

        SongBiz.playNextSong();
        assertEquals(1002L, PlaybackState.getSelectedSong().id);
        assertEquals(Arrays.asList(1003L, 1004L), ids(PlaybackQueues.getPlayingSongList()));

        // A trace of the three calls: 1003, then 1004, after which the queue is empty. The third
        // call moves on to the next songdex, 2002, and selects its first song, 1005.
        SongBiz.playNextSong();
        SongBiz.playNextSong();
        SongBiz.playNextSong();
        assertEquals(2002L, PlaybackState.getCurrentSongdex().id);
        assertEquals(1005L, PlaybackState.getSelectedSong().id);
    }

    @Test
    public void offlineScenePlaysItsCachedSongdex() {
        Scene relax = LogicTestSupport.relaxScene();
        // The last bag is songdex 2006. It is cached and all its songs are marked cached before
        // going offline, so play must fall back to it and select its first song, 1012.
        Songdex cached = (Songdex) CachedSongdexStrategy.fetchSongdexBags(relax).getLast();
        OfflineCacheBiz.cacheSongdex(cached);
        for (Song song : cached.songList) {
            SongCacheManager.updateCacheStatus(song, CacheStatus.CACHED);
        }
        LogicTestSupport.setOnline(false);

        assertTrue(SceneBiz.play(relax));

        assertEquals(2006L, PlaybackState.getCurrentSongdex().id);
        assertEquals(1012L, PlaybackState.getSelectedSong().id);
    }

    /**
     * Accepts a raw mixed list. Songs give their song id, and anything else is cast to Songdex, so
     * any other type throws. The dumper test uses it as well.
     */
    static List<Long> ids(List items) {
        List<Long> ids = new ArrayList<Long>();
        for (Object item : items) {
            ids.add(item instanceof Song ? ((Song) item).id : ((Songdex) item).id);
        }
        return ids;
    }
}
