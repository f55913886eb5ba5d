/*
 * Callback told when a cache becomes ready or is cancelled.
 */
package com.valvodor.mobile.scene.service.cache;

public interface CacheCallback {
	public void onCacheReady();

	public void onCacheCancelled();
}
