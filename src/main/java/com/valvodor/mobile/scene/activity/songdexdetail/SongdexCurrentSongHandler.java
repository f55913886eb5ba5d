/*
 * On any message, and ignoring its contents, syncs the fragment with playback when the fragment's
 * songdex is the one playing. It updates the current song and moves the play index to that song's
 * position.
 */
package com.valvodor.mobile.scene.activity.songdexdetail;

import android.os.Handler;
import android.os.Message;

import com.valvodor.mobile.app.PlaybackState;
import com.valvodor.mobile.scene.model.Song;

/** Updates the current song and play index if this songdex is the current one. */
class SongdexCurrentSongHandler extends Handler {
    final SongdexDetailActivityFragment fragment;

    SongdexCurrentSongHandler(SongdexDetailActivityFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        // When another songdex is playing, the fragment is left untouched.
        boolean isCurrentSong = PlaybackState.isCurrentSongdex(fragment.songdex);
        if (isCurrentSong) {
            fragment.updateCurrentSong(PlaybackState.getSelectedSong());
            Song song = PlaybackState.getSelectedSong();
            if (song != null) {
                // Linear search by song id. The first match wins, and if the song is not in this
                // list, the play index keeps its previous value.
                for (int i = 0; i < fragment.songdex.songList.size(); i++) {
                    Song one = (Song) fragment.songdex.songList.get(i);
                    if (one != null && one.id == song.id) {
                        fragment.setPlayIndex(i);
                        break;
                    }
                }
            }
        }
    }
}
