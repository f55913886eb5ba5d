/*
 * Gathers the number of liked songs with cached status and the total size of their cache files,
 * then posts both to the fragment's uiHandler as a what-1 message, the code CacheInfoHandler acts
 * on.
 */
package com.valvodor.mobile.scene.activity.setting;

import android.os.Message;

import com.valvodor.mobile.scene.songbiz.SongCacheManager;
import com.valvodor.mobile.scene.config.CacheStatus;
import com.valvodor.mobile.scene.dao.SongDao;
import com.valvodor.mobile.scene.model.Song;
import com.valvodor.mobile.scene.util.CollectionUtils;
import com.valvodor.mobile.scene.util.codec.FileUtil;

import java.io.File;
import java.util.ArrayList;

final class CacheSizeTask implements Runnable {
	final SettingActivityFragment fragment;


	CacheSizeTask(SettingActivityFragment f) {
		fragment = f;
	}

	@Override
	public void run() {

		int countCached = SongDao.getInstance().countLikedByStatus(
			CacheStatus.CACHED);
		long size = 0;

		ArrayList<Song> cachedSongs = SongCacheManager.listCachedLikedSongs();
		if (CollectionUtils.isNotEmpty(cachedSongs)) {
			for (Song s : cachedSongs) {
				// A file whose size can't be read is skipped, so it adds nothing to the total.
				try {
					size += FileUtil.getFileSize(new File(FileUtil
							.getSongCachePath(s)));
				} catch (Exception ex) {
				}
			}
		}

		Message m = fragment.uiHandler.obtainMessage();
		m.what = 1;
		m.arg1 = countCached;
		// Integer division into whole MB drops the remainder, so 5,767,168 bytes gives 5.
		m.arg2 = (int) (size / (1024 * 1024));

		fragment.uiHandler.sendMessage(m);

	}
}
