/*
 * Removes every queued task whose songdexId matches, keeping the rest in order;
 * CacheTaskHelper.removeCacheTasksForSongdex runs it.
 */
package com.valvodor.mobile.scene.service.cache;

import com.valvodor.mobile.app.StateKey;
import com.valvodor.mobile.app.WriteOperation;

import java.util.ArrayList;
import java.util.LinkedList;

class RemoveCacheTasksById extends WriteOperation {
	private final long songdexId;

	RemoveCacheTasksById(StateKey key, long songdexId) {
		super(key);
		this.songdexId = songdexId;
	}

	@Override
	public void execute() {
		// Matches are collected first and removed after the loop, because removing from the
		// LinkedList while iterating over it would throw ConcurrentModificationException.
		ArrayList<CacheTask> tasksToRemove = new ArrayList<CacheTask>();
		if (fetchValue() != null) {
			for (CacheTask cacheTask : (LinkedList<CacheTask>) fetchValue()) {
				// An id of 0 matches every task made without a songdex, since those tasks are
				// created with 0.
				if (cacheTask.songdexId == songdexId) {
					tasksToRemove.add(cacheTask);
				}
			}
			((LinkedList<CacheTask>) fetchValue()).removeAll(tasksToRemove);
		}
	}
}
