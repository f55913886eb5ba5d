/*
 * Starts playback of a clicked song within the play state of the selected scene. It clears the
 * playing queue, makes the state's songdex the current playlist and shuffles that songdex's song
 * list in place. It then points the state at the clicked song's new position and applies the
 * state. Nothing happens when the state, its songdex or its song list is null or empty.
 */
package com.valvodor.mobile.scene.activity.offlineSongdex;

import com.valvodor.mobile.app.PlaybackQueues;
import com.valvodor.mobile.app.PlaybackState;
import com.valvodor.mobile.scene.songdex.SongdexBags;
import com.valvodor.mobile.scene.songdex.SongdexPlayState;
import com.valvodor.mobile.scene.songdex.SongdexStateFactory;
import com.valvodor.mobile.scene.model.Song;
import com.valvodor.mobile.scene.player.PlayerController;
import com.valvodor.mobile.scene.util.CollectionUtils;
import com.valvodor.mobile.scene.util.SongdexPlaylist;

import java.util.ArrayList;
import java.util.Collections;

class PlaySongTask implements Runnable {
    private final Song song;
    final CacheSongClickListener owner;

    PlaySongTask(CacheSongClickListener cacheSongClickListener, Song song) {
        owner = cacheSongClickListener;
        this.song = song;
    }

    @Override
    public void run() {
        SongdexPlayState ps = SongdexStateFactory.buildPlayState(PlaybackState.selectedScene, true);
        if (ps != null && ps.getSongdex() != null
                && ps.getSongdex().songList != null && ps.getSongdex().songList.size() != 0) {
            PlaybackQueues.clearPlayingSongdexList();
            SongdexPlaylist.getInstance().replaceWithCurrent(ps.getSongdex(), null);
            ArrayList<Song> songs = ps.getSongdex().songList;
            if (CollectionUtils.isNotEmpty(songs)) {
                // The shuffle reorders the songdex's own list, so the index search below must come
                // after it. For example, if the clicked song moves to slot 5, setIndex(5) is used.
                Collections.shuffle(songs);
            }
            if (songs != null && songs.size() > 0) {
                // falls back to the first song when the clicked one is not in the list
                int index = 0;
                for (int i = 0; i < songs.size(); i++) {
                    if (song.id == songs.get(i).id) {
                        index = i;
                        break;
                    }
                }
                ps.setIndex(index);
            }
            SongdexBags.applySongdexBag(ps, true);
            Song current = PlaybackState.getSelectedSong();
            // A song with the same id and name as the selected one only triggers the play
            // broadcast; any other song is passed to play.
            if (current != null && current.id == song.id && current.name.equals(song.name)) {
                PlayerController.sendPlayBroadcast();
            } else {
                PlayerController.play(song);
            }
        }
    }
}
