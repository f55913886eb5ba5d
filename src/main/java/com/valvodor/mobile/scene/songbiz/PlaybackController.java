/*
 * Points shared playback state at a song and adds it to a queue, with a static counter shared
 * across every call that limits how often a song is prepared.
 */
package com.valvodor.mobile.scene.songbiz;

import com.valvodor.mobile.app.PlaybackQueues;
import com.valvodor.mobile.app.PlaybackState;
import com.valvodor.mobile.scene.model.Song;

public class PlaybackController {

    /**
     * Incremented only by playWithRetry; reset to 0 when it reaches maxRetries or when a song is
     * forced or offline mode is on.
     */
    private static int retryCount = 0;
    private static int maxRetries = 3;

    /**
     * Sets the song as playing and adds it to the selected-song queue; a null song is ignored.
     */
    public static void playNow(Song song) {
        if (song != null) {
            PlaybackState.setPlayingSong(song);
            PlaybackQueues.addSelectedSong(song);
        }
    }

    public static void playWithRetry(Song song) {
        if (song == null) {
            return;
        }

        PlaybackState.setSelectedSong(song);
        PlaybackQueues.addPlayingSong(song);

        // The or short-circuits, so retryCount rises only for songs that are not forced while
        // offline mode is off; with maxRetries 3, the first two such calls prepare the song and
        // the third resets the count and returns.
        if ((song.isForceToPlay || PlaybackState.offlineMode) || ++retryCount >= maxRetries) {
            retryCount = 0;
            return;
        }

        try {
            prepareSong(song);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void prepareSong(Song song) {
        PlaybackState.setSelectedSong(song);
    }
}
