/*
 * Read query that returns the current playing song list object.
 */
package com.valvodor.mobile.app;

class PlayingSongListQuery extends ReadOperation {
	PlayingSongListQuery(StateKey key) {
		super(key);
	}

	@Override
	public Object execute() {
		return fetchValue();
	}
}
