/*
 * Read query that returns the stored playing songdex.
 */
package com.valvodor.mobile.app;

public class PlayingSongdexQuery extends ReadOperation {
	public PlayingSongdexQuery(StateKey key) {
		super(key);
	}

	@Override
	public Object execute() {
		return fetchValue();
	}
}
