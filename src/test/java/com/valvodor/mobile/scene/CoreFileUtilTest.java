/*
 * Checks that the song's cache path and the path derived from its audio URL name the same file. It
 * also checks that the file can be saved, read and deleted, that a null payload writes nothing,
 * and that lyric text survives a write and read under one key.
 */
package com.valvodor.mobile.scene;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.valvodor.mobile.scene.model.Song;
import com.valvodor.mobile.scene.util.codec.FileUtil;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** File rules the song cache, the player and the lyrics rest on. */
@RunWith(RobolectricTestRunner.class)
public class CoreFileUtilTest {

    @Test
    public void downloaderAndPlayerUseTheSameSongFile() throws Exception {
        Song song = new Song();
        song.audioUrl = "http://127.0.0.1/audio/a.mp3";
        // A few known bytes tell written content apart from an empty file.
        byte[] audio = {1, 2, 3};

        // The cache service writes getSongCachePath; the player opens getCacheFilePath(audioUrl).
        assertTrue(FileUtil.saveBytes(FileUtil.getSongCachePath(song), audio));
        File played = new File(FileUtil.getCacheFilePath(song.audioUrl));
        assertEquals(FileUtil.getSongCachePath(song), played.getPath());
        assertArrayEquals(audio, FileUtil.readFileBytes(played));

        // Deleting through the song removes the file that was opened through the URL, which shows
        // the two paths are one.
        FileUtil.deleteSongCache(song);
        assertFalse(played.exists());
        // A failed download (no data) saves nothing.
        assertFalse(FileUtil.saveBytes(FileUtil.getSongCachePath(song), null));
        assertFalse(played.exists());
    }

    @Test
    public void lyricTextRoundTripsThroughTheCache() {
        assertTrue(FileUtil.writeCacheText("42", "[00:01.00]歌词"));
        assertEquals("[00:01.00]歌词", FileUtil.readCacheText("42"));
    }
}
