/*
 * Write operation that empties, in place, the list stored under its state key; SongdexLoadTask
 * runs it through StateStore before reloading the playing list.
 */
package com.valvodor.mobile.scene.activity.songdexdetail;

import java.util.List;

import com.valvodor.mobile.app.StateKey;
import com.valvodor.mobile.app.WriteOperation;

class PlayingSongdexListReset extends WriteOperation {

	final SongdexLoadTask outer;

	PlayingSongdexListReset(SongdexLoadTask task, StateKey stateKey) {
		super(stateKey);
		this.outer = task;
	}

	@Override
	public void execute() {
		final List songdex = (List) fetchValue();
		if (songdex != null) {
			songdex.clear();
		}
	}
	
}
