/*
 * Captures the fragment and one limit, so that accessRequestCache runs later with them on whatever
 * thread runs this.
 */
package com.valvodor.mobile.scene.activity.setting;

/**
 * Asks the fragment to cache up to the new limit on the UI thread, since the request may show a
 * toast.
 */
final class RequestCacheRunnable implements Runnable {

	final SettingActivityFragment fragment;
	private final int limit;

	RequestCacheRunnable(SettingActivityFragment f, int limit) {
		fragment = f;
		this.limit = limit;
	}

	@Override
	public void run() {
		SettingActivityFragment.accessRequestCache(fragment, limit);
	}
}
