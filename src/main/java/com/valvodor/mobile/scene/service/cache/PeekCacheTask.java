/*
 * Read operation that returns the head task of the stored list without removing it, or null when
 * CollectionUtils.isNotEmpty reports no elements; takeNextCacheTask pairs it with PollCacheTask.
 */
package com.valvodor.mobile.scene.service.cache;

import com.valvodor.mobile.app.ReadOperation;
import com.valvodor.mobile.app.StateKey;
import com.valvodor.mobile.scene.util.CollectionUtils;

import java.util.Collection;
import java.util.LinkedList;

class PeekCacheTask extends ReadOperation {
	PeekCacheTask(StateKey key) {
		super(key);
	}

	@Override
	public Object execute() {
		return CollectionUtils.isNotEmpty((Collection<CacheTask>) fetchValue()) ? ((LinkedList<CacheTask>) fetchValue())
				.get(0) : null;
	}
}
