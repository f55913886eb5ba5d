/*
 * Write task that empties, in place, the list held in its state slot. It does nothing while the
 * slot is still null.
 */
package com.valvodor.mobile.app;

import java.util.LinkedList;

class ClearSelectedSongdexListTask extends WriteOperation{
	
	ClearSelectedSongdexListTask(StateKey key) {
		super(key);
	}

	@Override
	public void execute() {
		LinkedList playingSongdexList = ((LinkedList) fetchValue());
		if(playingSongdexList != null){
			playingSongdexList.clear();	
		}
	}
}
