/*
 * Eagerly created singleton that maps every StateKey to its own StateSlot. read, write and update
 * look up the slot for the key and hand over the operation or value, so locking is per key.
 */
package com.valvodor.mobile.app;

import java.util.HashMap;

public class StateStore {

	private static StateStore instance = new StateStore();

	private HashMap slots = new HashMap();

	public static StateStore getInstance() {
		return instance;
	}

	private StateStore() {
		initSlots();
	}

	private void initSlots() {
		// Fills a slot for each constant at construction, so getSlot returns non-null for any
		// StateKey.
		for (StateKey key : StateKey.values()) {
			StateSlot slot = new StateSlot();
			slots.put(key, slot);
		}
	}

	StateSlot getSlot(StateKey key) {
		return (StateSlot) slots.get(key);
	}

	public Object read(ReadOperation query) {
		return getSlot(query.getKey()).read(query);
	}

	public void write(StateKey key, Object value) {
		getSlot(key).write(value);
	}

	public void update(WriteOperation op) {
		getSlot(op.getKey()).update(op);
	}
}
