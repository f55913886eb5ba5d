/*
 * Owns the pending CacheTask queue kept in StateStore under StateKey.CacheSongTask and reaches it
 * through small read and write operation classes run by StateStore. The create methods choose the
 * callback by task kind, enqueueCacheTask appends to the tail, and takeNextCacheTask returns the
 * head and removes it, which gives CacheService its first-in, first-out order. The class also
 * marks songdexes as finished and reports single-song failures through the database status and a
 * broadcast.
 */
package com.valvodor.mobile.scene.service.cache;

import android.content.Intent;

import com.valvodor.mobile.app.PlaybackState;
import com.valvodor.mobile.app.StateKey;
import com.valvodor.mobile.app.StateStore;
import com.valvodor.mobile.scene.SceneApp;
import com.valvodor.mobile.scene.biz.offline.OfflineCacheBiz;
import com.valvodor.mobile.scene.config.CacheStatus;
import com.valvodor.mobile.scene.config.OfflineStatus;
import com.valvodor.mobile.scene.config.SceneEvent;
import com.valvodor.mobile.scene.dao.SongDao;
import com.valvodor.mobile.scene.dao.SongdexDao;
import com.valvodor.mobile.scene.model.Song;
import com.valvodor.mobile.scene.model.Songdex;
import com.valvodor.mobile.scene.util.AppLog;

import java.util.LinkedList;

public class CacheTaskHelper {
	static {
		// The task queue lives in StateStore under CacheSongTask and is created once when this
		// class loads, before any enqueue, so the Add, Peek, Poll and Remove operations always
		// find a list to work on.
		StateStore.getInstance().write(StateKey.CacheSongTask,
				new LinkedList<CacheTask>());
	}

	/**
	 * Liked-song tasks get the lyric-only callback; the status-updating LikedSongCacheCallback is
	 * used by createSongCacheTask. Both kinds use songdex id 0.
	 */
	public static CacheTask createLikedSongCacheTask(Song song) {
		return new CacheTask(song, 0L, new CacheSongOnlyCallback(song));
	}

	public static CacheTask createSongCacheTask(Song song) {
		return new CacheTask(song, 0L, new LikedSongCacheCallback(song));
	}

	public static CacheTask createSongdexCacheTask(Song song, Songdex songdex) {
		// The songdex id lets removeCacheTasksForSongdex drop these tasks later and lets
		// getCacheStatus report a songdex as the source.
		return new CacheTask(song, songdex.id, new SongdexSongCacheCallback(song, songdex));
	}

	public static void clearCacheTasks() {
		StateStore.getInstance().update(new ClearCacheTasks(StateKey.CacheSongTask));
	}

	public static void removeCacheTasksForSongdex(long songdexId) {
		StateStore.getInstance().update(
				new RemoveCacheTasksById(StateKey.CacheSongTask, songdexId));
	}

	static void markSongdexCacheFinished(Songdex songdex) {
		// The status becomes FINISH_DOWNLOAD only when OfflineCacheBiz.needsDownload returns true
		// for the songdex; otherwise nothing changes.
		if (OfflineCacheBiz.needsDownload(songdex)) {
			SongdexDao.getInstance().setCacheStatus(OfflineStatus.FINISH_DOWNLOAD,
					songdex.id);
			if (PlaybackState.isLogEnabled()) {
				AppLog.debug("CacheTaskHelper",
						String.format("缓存歌单：%s 完成", songdex.title));
			}
		}
	}

	public static void enqueueCacheTask(CacheTask cacheTask) {
		StateStore.getInstance().update(new AddCacheTask(StateKey.CacheSongTask, cacheTask));
	}

	public static CacheTask takeNextCacheTask() {
		// On an empty queue Peek returns null and Poll does nothing, so the caller gets null,
		// which doCache treats as the end of the work.
		CacheTask cacheTask = (CacheTask) StateStore.getInstance().read(
				new PeekCacheTask(StateKey.CacheSongTask));
		StateStore.getInstance().update(new PollCacheTask(StateKey.CacheSongTask));
		return cacheTask;
	}

	public static void notifyCacheFailed(Song song) {
		try {
			// The broadcast is sent even for a null song, just without the id and name extras and
			// without a status update.
			Intent intent = new Intent(SceneEvent.FAIL_CACHE_ONE_SONG.name());
			if (song != null) {
				intent.putExtra("DOWNLOAG_SINGLE_SONG_NAME_ID",
						song.id);
				intent.putExtra("DOWNLOAG_SINGLE_SONG_NAME",
						song.name);
				if (!SongDao.getInstance()
						.updateCacheStatusById(CacheStatus.CACHE_FAIL.getCode(), song.id)) {
					SongDao.getInstance().updateCacheStatusById(CacheStatus.CACHE_FAIL.getCode(),
							song.id);
				}
			}
			SceneApp.getInstance().getAppContext().sendBroadcast(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
