/*
 * Write task that removes one song from its slot's list, but only when that list is non-empty.
 */
package com.valvodor.mobile.app;

import com.valvodor.mobile.scene.model.Song;
import com.valvodor.mobile.scene.util.CollectionUtils;

import java.util.LinkedList;

class RemoveSelectedSongTask extends WriteOperation {
	private final Song song;

	RemoveSelectedSongTask(StateKey key, Song song) {
		super(key);
		this.song = song;
	}

	@Override
	public void execute() {
		LinkedList list = (LinkedList) fetchValue();
		if (CollectionUtils.isNotEmpty(list)) {
			list.remove(song);
		}
	}
}
