/*
 * Empties the stored task list in place, so the same list object stays under the key; an empty
 * list is left alone, and any exception is printed and swallowed.
 */
package com.valvodor.mobile.scene.service.cache;

import com.valvodor.mobile.app.StateKey;
import com.valvodor.mobile.app.WriteOperation;
import com.valvodor.mobile.scene.util.CollectionUtils;

import java.util.Collection;
import java.util.LinkedList;

class ClearCacheTasks extends WriteOperation {
	ClearCacheTasks(StateKey key) {
		super(key);
	}

	@Override
	public void execute() {
		try {
			if (CollectionUtils.isNotEmpty((Collection<CacheTask>) fetchValue())) {
				((LinkedList<CacheTask>) fetchValue()).clear();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
