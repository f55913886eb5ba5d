/*
 * A state-store write that replaces the contents of the current playing song list with a given
 * list of songs, changing the stored list in place.
 */
package com.valvodor.mobile.scene.songdex;

import com.valvodor.mobile.app.StateKey;
import com.valvodor.mobile.app.StateStore;
import com.valvodor.mobile.app.WriteOperation;
import com.valvodor.mobile.scene.model.Song;
import com.valvodor.mobile.scene.util.CollectionUtils;

import java.util.Collection;
import java.util.LinkedList;

class PlayingSongListWrite extends WriteOperation{
	
	private final LinkedList<Song> songs;
	
	PlayingSongListWrite(StateKey key ,LinkedList<Song> chartSongs) {
		super(key);
		songs = chartSongs;
	}

	@Override
	public void execute() {
		// When the stored list is missing or empty, a fresh list is first written under the
		// playing-list key so that a list exists to be cleared and refilled below.
		if (CollectionUtils.isEmpty( (Collection) fetchValue() ) ) {
			StateStore.getInstance().write(StateKey.CurrentPlayingSongList, new LinkedList<Song>());
		}
		 ((LinkedList)fetchValue()).clear();
		((LinkedList) fetchValue()).addAll(songs);
	}		
}
