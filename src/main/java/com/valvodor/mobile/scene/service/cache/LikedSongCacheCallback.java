/*
 * Callback that, once the audio is ready, fetches the lyric and marks the song CACHED through
 * SongCacheManager. On cancellation it reports failure through notifyCacheFailed, which sets
 * CACHE_FAIL and broadcasts.
 */
package com.valvodor.mobile.scene.service.cache;

import com.valvodor.mobile.scene.songbiz.SongCacheManager;
import com.valvodor.mobile.scene.config.CacheStatus;
import com.valvodor.mobile.scene.model.Song;
import com.valvodor.mobile.scene.util.SceneUtil;

class LikedSongCacheCallback implements CacheCallback {
	private final Song song;

	LikedSongCacheCallback(Song song) {
		this.song = song;
	}

	@Override
	public void onCacheReady() {
		SceneUtil.cacheLyric(song);
		SongCacheManager.updateCacheStatus(song, CacheStatus.CACHED);
	}

	@Override
	public void onCacheCancelled() {
		CacheTaskHelper.notifyCacheFailed(song);
	}
}
