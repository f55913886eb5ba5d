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
	public Object value() {
		// Returns a copy so callers can reorder it freely; an empty or null songList yields null
		// instead of an empty list.
		return CollectionUtils.isNotEmpty( ( (Songdex)getState() ).songList )
				? new LinkedList<Song>( ( (Songdex)getState() ).songList )
						: null;
	}

}
