/*
 * Write task that removes one song from the list in its slot, skipping the removal when that list
 * is empty.
 */
package com.valvodor.mobile.app;

import com.valvodor.mobile.scene.model.Song;
import com.valvodor.mobile.scene.util.CollectionUtils;

import java.util.LinkedList;

class RemovePlayingSongTask extends WriteOperation{
	private final Song song;
	
	RemovePlayingSongTask(StateKey key, Song song) {
		super(key) ;
		this.song = song;
	}

	@Override
	@SuppressWarnings("unchecked")
	public void execute() {
		LinkedList playingSongList = ((LinkedList) fetchValue());
    	if(CollectionUtils.isNotEmpty(playingSongList)){
    		// LinkedList.remove removes the first element that equals the song, and does nothing
    		// if none does.
    		playingSongList.remove(song);
    	}
	}
}
