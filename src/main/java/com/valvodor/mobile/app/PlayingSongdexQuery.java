package com.valvodor.mobile.app;

class PlayingSongdexQuery extends ReadOperation {
	PlayingSongdexQuery(StateKey key) {
		super(key);
	}

	@Override
	public Object execute() {
		// Returns the stored Songdex, or null if never set.
		return fetchValue();
	}
}
