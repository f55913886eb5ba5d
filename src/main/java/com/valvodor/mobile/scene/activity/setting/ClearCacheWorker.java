/*
 * Trims the cache by the excess over the new limit, then posts a RequestCacheRunnable with that
 * limit to the fragment's statusHandler.
 */
package com.valvodor.mobile.scene.activity.setting;

import com.valvodor.mobile.scene.songbiz.SongCacheManager;

final class ClearCacheWorker extends Thread {

	final ClearCacheOkListener owner;
	private final int cachedCount;
	private final int limit;

	ClearCacheWorker(ClearCacheOkListener listener, int i, int j) {
		owner = listener;
		cachedCount = i;
		limit = j;
	}

	@Override
	public void run() {

		try {
			// For example, 80 cached and limit 50 passes 30.
			SongCacheManager.resetCachedSongs(cachedCount - limit);
		} catch (Exception e) {
		}

		try {
			owner.owner.fragment.statusHandler.post(new RequestCacheRunnable(owner.owner.fragment, limit));
		} catch (Exception e) {
		}
	}
}
