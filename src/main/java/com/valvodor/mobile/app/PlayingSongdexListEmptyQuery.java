/*
 * Read query that reports, as a Boolean, whether the playing songdex list is empty.
 */
package com.valvodor.mobile.app;

import com.valvodor.mobile.scene.util.CollectionUtils;

import java.util.Collection;

class PlayingSongdexListEmptyQuery extends ReadOperation {
	PlayingSongdexListEmptyQuery(StateKey key) {
		super(key);
	}

	@Override
	public Object execute() {
		return Boolean.valueOf(CollectionUtils.isEmpty((Collection) fetchValue()));
	}
}
