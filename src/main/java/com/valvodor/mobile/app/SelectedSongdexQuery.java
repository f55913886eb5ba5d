/*
 * Read query that returns the stored selected songdex.
 */
package com.valvodor.mobile.app;

class SelectedSongdexQuery extends ReadOperation {
	SelectedSongdexQuery(StateKey key) {
		super(key);
	}

	@Override
	public Object execute() {
		return fetchValue();
	}
}
