/*
 * Tests SongdexDumperImpl both directly and through CachedSongdexStrategy.fetchSongdexBags, which
 * dumps fetched songdexes after it returns. Dumps are counted per scene with
 * LogicTestSupport.dumpedFiles. Each test starts a fresh stub server and clears the fetch cursors.
 */
package com.valvodor.mobile.scene.songdex;

import com.valvodor.mobile.app.PlaybackState;
import com.valvodor.mobile.scene.LogicTestSupport;
import com.valvodor.mobile.scene.model.Scene;
import com.valvodor.mobile.scene.model.Songdex;
import com.valvodor.mobile.scene.songdex.provider.CachedSongdexStrategy;
import com.valvodor.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

import static org.junit.Assert.assertEquals;

/** Where and how fetched songdexes are dumped for offline use. */
@RunWith(RobolectricTestRunner.class)
public class LogicSongdexDumperTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = LogicTestSupport.startServer();
        CachedSongdexStrategy.clearCursors();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void dumpsOfSceneTwelveDoNotCountForSceneOne() {
        SongdexDumperImpl dumper = new SongdexDumperImpl();
        Scene one = LogicTestSupport.scene(1, 1, "一");
        Scene twelve = LogicTestSupport.scene(12, 12, "十二");

        // Each call dumps two of the three songdexes. Scene 12 starts with the same digit as scene
        // 1, so after both dumps the count for scene one must stay at 2 and not include twelve's
        // files.
        dumper.dumpSongdexes(twelve, songdexes(), 2);
        dumper.dumpSongdexes(one, songdexes(), 2);

        assertEquals(2, LogicTestSupport.dumpedFiles(one).length);
        assertEquals(2, dumper.countCachedSongdexes(one));
    }

    @Test
    public void fetchedSongdexesAreDumpedUnderTheFetchedScene() throws Exception {
        Scene relax = LogicTestSupport.relaxScene();
        // A different scene is set as playing, to show that dumps go under the scene that was
        // fetched, not the one that is playing.
        PlaybackState.setPlayingScene(LogicTestSupport.workScene());

        CachedSongdexStrategy.fetchSongdexBags(relax);

        LogicTestSupport.await("relax dumps", () -> LogicTestSupport.dumpedFiles(relax).length == 2);
        assertEquals(0, LogicTestSupport.dumpedFiles(LogicTestSupport.workScene()).length);
    }

    @Test
    public void dumpingKeepsTheServerOrderOfTheFetchedList() throws Exception {
        Scene relax = LogicTestSupport.relaxScene();
        // the dumper samples at random: eight rounds make an unchanged order by chance unlikely
        for (int round = 0; round < 8; round++) {
            // Storage is reset every round, so the await counts only this round's two dumps.
            LogicTestSupport.prepareStorage();
            LinkedList fetched = CachedSongdexStrategy.fetchSongdexBags(relax);
            LogicTestSupport.await("relax dumps", () -> LogicTestSupport.dumpedFiles(relax).length == 2);
            assertEquals(Arrays.asList(2001L, 2002L, 2006L), LogicScenePlayTest.ids(fetched));
        }
    }

    /**
     * Three bare songdexes with ids 1 to 3, each titled after its id.
     */
    private static List<Songdex> songdexes() {
        List<Songdex> songdexes = new ArrayList<Songdex>();
        for (long id = 1; id <= 3; id++) {
            Songdex songdex = new Songdex();
            songdex.id = id;
            songdex.title = "歌单" + id;
            songdexes.add(songdex);
        }
        return songdexes;
    }
}
