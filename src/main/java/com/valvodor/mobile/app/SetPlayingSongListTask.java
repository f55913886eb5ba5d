/*
 * Write task that replaces the contents of the playing song list with another list's elements. The
 * slot's list is created first when needed.
 */
package com.valvodor.mobile.app;

import com.valvodor.mobile.scene.util.CollectionUtils;

import java.util.Collection;
import java.util.LinkedList;

class SetPlayingSongListTask extends WriteOperation {
	private final LinkedList list;

	SetPlayingSongListTask(StateKey key, LinkedList list) {
		super(key);
		this.list = list;
	}

	@Override
	public void execute() {
		// An empty list is replaced too, not only a null one. The nested write re-takes this
		// slot's write lock, which ReentrantReadWriteLock allows for the thread already holding
		// it.
		if(CollectionUtils.isEmpty((Collection) fetchValue())){
			StateStore.getInstance().write(StateKey.CurrentPlayingSongList, new LinkedList());
		}
		((LinkedList) fetchValue()).clear();
		((LinkedList) fetchValue()).addAll(list);
	}
}
