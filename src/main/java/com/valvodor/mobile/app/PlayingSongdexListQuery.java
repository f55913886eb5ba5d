/*
 * Read query that returns the stored playing songdex list object.
 */
package com.valvodor.mobile.app;

class PlayingSongdexListQuery extends ReadOperation {
	PlayingSongdexListQuery(StateKey key) {
		super(key);
	}

	@Override
	public Object execute() {
		return fetchValue();
	}
}
