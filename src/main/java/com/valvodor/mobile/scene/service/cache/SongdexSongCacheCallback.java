/*
 * Pairs one song with the songdex it is being cached for, and acts when that song's cache download
 * finishes or is cancelled. On success it saves the lyric and the song row's status, then reports
 * the songdex to CacheTaskHelper. On cancellation it does nothing at all.
 */
package com.valvodor.mobile.scene.service.cache;

import com.valvodor.mobile.scene.config.CacheStatus;
import com.valvodor.mobile.scene.dao.SongDao;
import com.valvodor.mobile.scene.model.Song;
import com.valvodor.mobile.scene.model.Songdex;
import com.valvodor.mobile.scene.util.SceneUtil;

import debug.DebugLog;

class SongdexSongCacheCallback implements CacheCallback {
	private final Song song;
	private final Songdex songdex;

	SongdexSongCacheCallback(Song song, Songdex songdex) {
		this.song = song;
		this.songdex = songdex;
	}

	/**
	 * Runs once the song's audio is fully cached: saves the lyric, marks the song row CACHED, then
	 * tells the helper this songdex entry is done.
	 */
	public void onCacheReady() {
		SceneUtil.cacheLyric(song);
		// The update result is only logged; the songdex is marked finished even when the row
		// update returns false.
		boolean updateCacheStatusById = SongDao.getInstance().updateCacheStatusById(CacheStatus.CACHED.getCode(), song.id);
		DebugLog.log("CacheTaskHelper 更新歌曲的被缓存状态 >>>>>:" + updateCacheStatusById);
		// Called last, so CacheTaskHelper sees the song row already marked CACHED. A cancelled
		// song never reaches this call.
		CacheTaskHelper.markSongdexCacheFinished(songdex);
	}

	/**
	 * Cancellation leaves the song's stored cache status untouched.
	 */
	public void onCacheCancelled() {
	}
}
