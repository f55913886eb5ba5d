/*
 * Checks that SongBiz.toggleLike updates both the local SongDao row and the stub server's liked
 * list. Each test starts a fresh server through LogicTestSupport, clears the songdex cursors and
 * signs in a fixed user with a session token, then signs out and stops the server afterwards. The
 * server is polled because the test cannot assume the like reaches it before toggleLike returns.
 */
package com.valvodor.mobile.scene.songbiz;

import com.valvodor.mobile.app.PlaybackState;
import com.valvodor.mobile.scene.LogicTestSupport;
import com.valvodor.mobile.scene.api.SceneApi;
import com.valvodor.mobile.scene.dao.SongDao;
import com.valvodor.mobile.scene.model.Song;
import com.valvodor.mobile.scene.model.Songdex;
import com.valvodor.mobile.scene.model.User;
import com.valvodor.mobile.scene.songdex.provider.CachedSongdexStrategy;
import com.valvodor.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Liking and unliking a song: the local row and the server's liked list agree each time. */
@RunWith(RobolectricTestRunner.class)
public class LogicSongLikeTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = LogicTestSupport.startServer();
        CachedSongdexStrategy.clearCursors();
        User alice = new User("274877907001", "Alice", null, null);
        alice.token = "alice-seed-session";
        PlaybackState.setCurrentUser(alice);
    }

    @After
    public void tearDown() {
        PlaybackState.clearCurrentUser();
        server.stop();
    }

    @Test
    public void likeThenUnlikeReachTheDatabaseAndTheServer() throws Exception {
        // The first fetched bag is the morning songdex. Its second song starts out unliked in the
        // stub data.
        Songdex morning = (Songdex) CachedSongdexStrategy.fetchSongdexBags(LogicTestSupport.relaxScene()).getFirst();
        Song song = morning.songList.get(1);
        assertFalse(song.isLiked);

        // The server side is awaited first, and the local row is only checked after it.
        SongBiz.toggleLike(song);
        LogicTestSupport.await("server has the like", () -> serverLikes(song.id));
        assertTrue(SongDao.getInstance().findById(song.id).isLiked);

        // A second toggle on the same object must reverse the like in both places.
        SongBiz.toggleLike(song);
        LogicTestSupport.await("server dropped the like", () -> !serverLikes(song.id));
        assertFalse(SongDao.getInstance().findById(song.id).isLiked);
    }

    /**
     * Each call fetches the whole liked list from the server, where true selects the liked songs.
     * The method returns true as soon as an entry carries the id.
     */
    private static boolean serverLikes(long songId) {
        for (Object liked : SceneApi.getLikeOrHateSongs(true)) {
            if (((Song) liked).id == songId) {
                return true;
            }
        }
        return false;
    }
}
