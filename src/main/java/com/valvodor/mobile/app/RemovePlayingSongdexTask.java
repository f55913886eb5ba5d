/*
 * Write task that removes one songdex from the list in its slot, then logs the removed songdex's
 * title.
 */
package com.valvodor.mobile.app;

import com.valvodor.mobile.scene.model.Songdex;
import com.valvodor.mobile.scene.util.AppLog;

import java.util.LinkedList;

class RemovePlayingSongdexTask extends WriteOperation{
	private final Songdex songdex;
	
	RemovePlayingSongdexTask(StateKey key, Songdex songdex) {
		super(key);
		this.songdex = songdex;
	}

	@Override
	@SuppressWarnings("unchecked")
	public void execute() {
		try{
			((LinkedList) fetchValue()).remove(songdex);
			AppLog.debug("HubHelper", String.format("从歌单列表中删除歌单: %s", songdex.title));			
		}catch(Exception e){
		}
	}
}
