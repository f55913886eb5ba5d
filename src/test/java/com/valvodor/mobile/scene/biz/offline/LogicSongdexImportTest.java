/*
 * Builds a .songdex tar archive in a temporary folder, runs SongdexImporter on it, then checks
 * where each entry landed and what the database holds. Audio entries go to the music folder under
 * their archive name, and photo entries go to the album folder. The JSON in META becomes a stored
 * Songdex with its songs, and a lyric entry becomes readable through SongBiz. The archive also
 * carries an entry whose name climbs out of its folder, and the test requires that it is not
 * written outside.
 */
package com.valvodor.mobile.scene.biz.offline;

import com.valvodor.mobile.scene.LogicTestSupport;
import com.valvodor.mobile.scene.config.OfflineStatus;
import com.valvodor.mobile.scene.dao.SongdexDao;
import com.valvodor.mobile.scene.model.Song;
import com.valvodor.mobile.scene.model.Songdex;
import com.valvodor.mobile.scene.songbiz.SongBiz;
import com.valvodor.mobile.scene.util.device.StoragePathManager;

import org.apache.commons.compress.archivers.tar.TarArchiveEntry;
import org.apache.commons.compress.archivers.tar.TarArchiveOutputStream;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Importing a .songdex tar archive into the app's folders and database. */
@RunWith(RobolectricTestRunner.class)
public class LogicSongdexImportTest {

    private static final String FIRST_AUDIO = "media/songs/7101.mp3";
    /**
     * Songdex 7001 with two songs. The first names lyric 7201, which the archive ships; the second
     * has lyricId "0".
     */
    private static final String META = "{\"id\":7001,\"title\":\"导入的歌单\",\"songList\":["
            + "{\"id\":7101,\"name\":\"甲\",\"mp3\":\"" + FIRST_AUDIO + "\",\"lyricId\":\"7201\"},"
            + "{\"id\":7102,\"name\":\"乙\",\"mp3\":\"media/songs/7102.mp3\",\"lyricId\":\"0\"}]}";

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private StoragePathManager paths;

    @Before
    public void setUp() {
        // Storage must be prepared before StoragePathManager is fetched, so that its folders point
        // at the test's storage.
        LogicTestSupport.prepareStorage();
        paths = StoragePathManager.getInstance();
    }

    @Test
    public void archiveLandsInTheFoldersAndTheDatabase() throws Exception {
        byte[] audio = {1, 2, 3, 4};
        // The archive's audio file is named by the hashCode of the mp3 path from META. Computing
        // it with String.hashCode gives the same name the test then looks for in the music folder.
        String songFile = String.valueOf(FIRST_AUDIO.hashCode());
        File archive = tmp.newFile("morning.songdex");
        try (TarArchiveOutputStream tar = new TarArchiveOutputStream(new FileOutputStream(archive))) {
            put(tar, "morning/META", META.getBytes(StandardCharsets.UTF_8));
            put(tar, "morning/song/" + songFile, audio);
            put(tar, "morning/lyric/7201", "[ti:甲]\n[00:01.00]第一句\n[00:04.50]第二句\n".getBytes(StandardCharsets.UTF_8));
            put(tar, "morning/photo/cover.jpg", new byte[] {9});
            // The ".." parts try to climb two levels above song/ and out of the archive's folders.
            put(tar, "morning/song/../../escaped", audio);
        }

        assertTrue(SongdexImporter.importSongdexFile(archive.getPath()));

        assertArrayEquals(audio, Files.readAllBytes(new File(paths.getMusicDir(), songFile).toPath()));
        assertTrue(new File(paths.getAlbumDir(), "cover.jpg").exists());
        assertFalse(new File(paths.getMusicDir() + "../../escaped").exists());
        // No dump file named after the archive is kept once the import is done.
        assertFalse(new File(paths.getDumpSongdexDir(), "songdex_morning").exists());
        Songdex stored = SongdexDao.getInstance().findWithSongs(7001);
        // An imported songdex must be marked as fully downloaded so it plays from the cache.
        assertEquals(OfflineStatus.FINISH_DOWNLOAD, stored.cacheStatus);
        assertEquals(2, stored.songList.size());

        Song first = stored.songList.get(0);
        // Loading the lyric has to turn the [ti:] header and the timestamps into plain lines, so
        // only the two sung lines remain.
        SongBiz.notifyLyricUpdated(first);
        assertEquals(Arrays.asList("第一句", "第二句"), first.lyric.getContentList());
    }

    private static void put(TarArchiveOutputStream tar, String name, byte[] data) throws IOException {
        // The size must equal the bytes written, because commons-compress rejects an entry whose
        // written length differs from its header.
        TarArchiveEntry entry = new TarArchiveEntry(name);
        entry.setSize(data.length);
        tar.putArchiveEntry(entry);
        tar.write(data);
        tar.closeArchiveEntry();
    }
}
