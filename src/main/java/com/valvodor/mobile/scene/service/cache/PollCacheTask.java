/*
 * Removes the head task of the stored list, the element PeekCacheTask returns, and does nothing
 * when CollectionUtils.isNotEmpty reports the list empty.
 */
package com.valvodor.mobile.scene.service.cache;

import com.valvodor.mobile.app.StateKey;
import com.valvodor.mobile.app.WriteOperation;
import com.valvodor.mobile.scene.util.CollectionUtils;

import java.util.Collection;
import java.util.LinkedList;

class PollCacheTask extends WriteOperation {
	PollCacheTask(StateKey key) {
		super(key);
	}

	@Override
	public void execute() {
		if (CollectionUtils.isNotEmpty((Collection<CacheTask>) fetchValue())) {
			((LinkedList<CacheTask>) fetchValue()).remove(0);
		}
	}
}
