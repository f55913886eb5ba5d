/*
 * Background thread that clears or trims the song cache, wipes three related tables, resets
 * storage and turns offline mode off, then signals the fragment's cacheHandler.
 */
package com.valvodor.mobile.scene.activity.setting;

import com.valvodor.mobile.scene.songbiz.SongCacheManager;
import com.valvodor.mobile.scene.dao.SceneAndSongdexDao;
import com.valvodor.mobile.scene.dao.SongdexAndSongDao;
import com.valvodor.mobile.scene.dao.SongdexDao;
import com.valvodor.mobile.scene.prefs.PrefKey;
import com.valvodor.mobile.scene.prefs.SettingsHelper;
import com.valvodor.mobile.scene.service.cache.CacheTaskHelper;
import com.valvodor.mobile.scene.util.device.StoragePathManager;

final class ClearCacheThread extends Thread {

	final ClearCacheListener listener;
	private final int keepCount;

	ClearCacheThread(ClearCacheListener listener, int i) {
		super();
		this.listener = listener;
		keepCount = i;
	}

	@Override
	public void run() {


		// Zero or less means a full cleanup plus removal of queued cache tasks; a positive value
		// is passed to resetCachedSongs instead.
		if (keepCount <= 0) {
			SongCacheManager.cleanUpCache();
			CacheTaskHelper.clearCacheTasks();
		} else {
			SongCacheManager.resetCachedSongs(keepCount);
		}

		// Each table is cleared in its own try, so one failure does not stop the others or the
		// final message.
		try {
			SongdexDao.getInstance().clearAll();
		} catch (Exception e) {
		}

		try {
			SceneAndSongdexDao.getInstance().clearAll();
		} catch (Exception e) {
		}

		try {
			SongdexAndSongDao.getInstance().clearAll();
		} catch (Exception e) {
		}

		StoragePathManager.getInstance().release();
		SettingsHelper.putValue(PrefKey.KEY_OFFLINE_MODE, false);

		// Message 1 tells the cache handler the clear has finished.
		listener.fragment.cacheHandler.sendEmptyMessage(1);
	}
}
