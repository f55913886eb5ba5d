/*
 * A WriteOperation for one StateKey that empties the list stored under it; NetworkChangeReceiver
 * passes CurrentPlayingSongList.
 */
package com.valvodor.mobile.scene.receiver;

import com.valvodor.mobile.app.StateKey;
import com.valvodor.mobile.app.WriteOperation;
import com.valvodor.mobile.scene.util.CollectionUtils;

import java.util.Collection;
import java.util.LinkedList;

class ClearCurrentListTask extends WriteOperation {
	final NetworkChangeReceiver receiver;

	ClearCurrentListTask(NetworkChangeReceiver receiver, StateKey key) {
		super(key);
		this.receiver = receiver;
	}

	@Override
	public void execute() {
		// Cleared in place only when isNotEmpty holds; the value must then be a LinkedList.
		if (CollectionUtils.isNotEmpty((Collection) fetchValue())) {
			((LinkedList) fetchValue()).clear();
		}
	}
}
