/*
 * Appends one CacheTask to the end of the LinkedList stored under the given StateStore key, and
 * does nothing when no list is stored there.
 */
package com.valvodor.mobile.scene.service.cache;

import com.valvodor.mobile.app.StateKey;
import com.valvodor.mobile.app.WriteOperation;

import java.util.LinkedList;

class AddCacheTask extends WriteOperation {
	private final CacheTask cacheTask;

	AddCacheTask(StateKey key, CacheTask cacheTask) {
		super(key);
		this.cacheTask = cacheTask;
	}

	@Override
	public void execute() {
		if (fetchValue() != null) {
			((LinkedList<CacheTask>) fetchValue()).add(cacheTask);
		}
	}
}
