/*
 * A state-store read that returns a copy of the song list of the selected songdex stored under its
 * key, or null when that list is null or empty.
 */
package com.valvodor.mobile.scene.songdex;

import com.valvodor.mobile.app.ReadOperation;
import com.valvodor.mobile.app.StateKey;
import com.valvodor.mobile.scene.model.Song;
import com.valvodor.mobile.scene.model.Songdex;
import com.valvodor.mobile.scene.util.CollectionUtils;

import java.util.LinkedList;

class SelectedSongdexSongsRead extends ReadOperation{
	
	SelectedSongdexSongsRead(StateKey key) {
		super(key);
	}

	@Override
	public Object execute() {
		// The copy lets callers reorder the result without changing the songdex's own list.
		return CollectionUtils.isNotEmpty( ( (Songdex)fetchValue() ).songList )
				? new LinkedList<Song>( ( (Songdex)fetchValue() ).songList )
						: null;
	}

}
