/*
 * Callback for liked-song tasks: when the audio is ready it only fetches the song's lyric and sets
 * no cache status, and it ignores cancellation.
 */
package com.valvodor.mobile.scene.service.cache;

import com.valvodor.mobile.scene.model.Song;
import com.valvodor.mobile.scene.util.SceneUtil;

class CacheSongOnlyCallback implements CacheCallback {
	CacheSongOnlyCallback(Song song) {
		this.song = song;
	}

	@Override
	public void onCacheReady() {
		SceneUtil.cacheLyric(song);
	}

	@Override
	public void onCacheCancelled() {
	}

	private final Song song;
}
