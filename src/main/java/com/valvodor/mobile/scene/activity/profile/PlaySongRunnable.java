/*
 * Rebuilds the play queue for the currently selected scene on a background thread and starts the
 * requested song in it. It builds a play state, clears the playing list, replaces the playlist,
 * shuffles the songs, points the state's index at the song, applies the state, and finally plays
 * the song or resumes it if it is already selected.
 */
package com.valvodor.mobile.scene.activity.profile;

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

class PlaySongRunnable implements Runnable {
    final LikedSongsChildClickListener owner;
	private final Song song;
	
	PlaySongRunnable(LikedSongsChildClickListener owner, Song song) {
        this.owner = owner;
		this.song = song;
	}
	
	@Override
	public void run() {
		SongdexPlayState state = SongdexStateFactory.buildPlayState(PlaybackState.selectedScene, true);
		// A missing or empty songdex ends the run before the playing list is cleared, so the old
		// queue stays in place.
		if (state == null || state.getSongdex() == null || state.getSongdex().songList == null
				|| state.getSongdex().songList.size() == 0) {
			return;
		}
		PlaybackQueues.clearPlayingSongdexList();
		SongdexPlaylist.getInstance().replaceWithCurrent(state.getSongdex(), null);
		ArrayList<Song> songList = state.getSongdex().songList;
		// Shuffle the list when required.
		if (CollectionUtils.isNotEmpty(songList)) {
			// The shuffle reorders the state's own list in place, so the index search below runs
			// on the shuffled order; a song not found leaves index 0.
			Collections.shuffle(songList);
		}
		
		if (songList != null && songList.size() > 0) {
			int index = 0;
			for (int i = 0; i < songList.size(); i++ ) {
				if(song.id != songList.get(i).id) {
					continue;
				}
				index = i;
				break;
			}
			state.setIndex(index);
		}
		SongdexBags.applySongdexBag(state, true);
		Song songTemp = PlaybackState.getSelectedSong();
		if (songTemp != null && songTemp.id == song.id
				&& songTemp.name.equals(song.name)) {
			PlayerController.sendPlayBroadcast();
		} else {
			PlayerController.play(song);
		}
	}
}
