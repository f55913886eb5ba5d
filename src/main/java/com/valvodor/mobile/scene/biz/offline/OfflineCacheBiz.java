/*
 * Manages the offline copies of songdexes: queueing them for download, reporting how much of each
 * is cached, listing the cached ones and deleting them. Queueing marks a songdex as waiting, saves
 * it, rewrites its scene links and hands it to the cache service. Status queries load songs from
 * SongDao and test each song's cacheStatus against CACHED. Deletion removes the songdex rows,
 * cache tasks, song links, unshared song files and scene links, in that order, and clears matching
 * playback state.
 */
package com.valvodor.mobile.scene.biz.offline;

import android.content.ContentValues;

import com.valvodor.mobile.app.PlaybackState;
import com.valvodor.mobile.scene.api.SongdexHelper;
import com.valvodor.mobile.scene.songdex.SongdexBags;
import com.valvodor.mobile.scene.config.CacheStatus;
import com.valvodor.mobile.scene.config.OfflineStatus;
import com.valvodor.mobile.scene.dao.SceneAndSongdexDao;
import com.valvodor.mobile.scene.dao.SongDao;
import com.valvodor.mobile.scene.dao.SongdexAndSongDao;
import com.valvodor.mobile.scene.dao.SongdexDao;
import com.valvodor.mobile.scene.model.Song;
import com.valvodor.mobile.scene.model.Songdex;
import com.valvodor.mobile.scene.service.cache.CacheServiceHelper;
import com.valvodor.mobile.scene.service.cache.CacheTaskHelper;
import com.valvodor.mobile.scene.util.CollectionUtils;
import com.valvodor.mobile.scene.util.codec.FileUtil;
import com.valvodor.mobile.scene.util.device.StoragePathManager;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;

public class OfflineCacheBiz {

	public static OfflineStatus getSongdexCacheStatus(long songdexId) {
		return SongdexDao.getInstance().getCacheStatus(songdexId);
	}

	/** 下载歌单 */
	public static void cacheSongdex(Songdex songdex) {
		if (songdex != null) {
			enqueueSongdex(songdex);
			CacheServiceHelper.addSongdexToCache(songdex);
			CacheServiceHelper.startLikedCache();
		}
	}

	/** 任一最近歌单中有已缓存的歌曲时返回 true */
	public static boolean isAnySongdexFullyCached() {

		// Each songdex's songList is overwritten from SongDao, and the scan returns at the first
		// cached song it finds.
		LinkedList recentSongdexes = SongdexDao.getInstance().findRecent();
		for (Iterator i1 = recentSongdexes.iterator(); i1.hasNext();) {
			Songdex songdex = (Songdex) i1.next();
			songdex.songList = SongDao.getInstance().findSongsInSongdex(songdex.id);

			if (CollectionUtils.isNotEmpty(songdex.songList)) {
				for (Iterator i2 = songdex.songList.iterator(); i2.hasNext();) {
					Song song = (Song) i2.next();
					if (song.cacheStatus == CacheStatus.CACHED) {
						return true;
					}
				}
			}
		}
		return false;
	}

	public static LinkedList getSongdexList() {
		return SongdexDao.getInstance().findRecentWithSongs();
	}

	/** 批量下载歌单 */
	public static void cacheSongdexes(ArrayList songdexes) {
		// The copy, not the caller's list, is marked, saved and handed to the cache service.
		ArrayList tmp = new ArrayList(songdexes);
		for (Iterator iterator = tmp.iterator(); iterator.hasNext();) {
			Songdex songdex = (Songdex) iterator.next();
			enqueueSongdex(songdex);
		}
		CacheServiceHelper.enqueueSongdexes(tmp);
		CacheServiceHelper.startLikedCache();
	}

	/** 库中歌单不存在、没有歌曲或歌曲全部已缓存时返回 true */
	public static boolean needsDownload(Songdex songdex) {
		// The flag starts true and turns false at the first song that is not cached, so a songdex
		// missing from the database or empty also yields true.
		boolean needsDownload = true;
		Songdex inDbSongdex = SongdexDao.getInstance()
				.findWithSongs(songdex.id);
		if (inDbSongdex != null
				&& CollectionUtils.isNotEmpty(inDbSongdex.songList)) {
			for (Iterator iterator2 = inDbSongdex.songList.iterator(); iterator2
					.hasNext();) {
				Song song = (Song) iterator2.next();
				if (song.cacheStatus != CacheStatus.CACHED) {
					needsDownload = false;
					break;
				}
			}
		}
		return needsDownload;
	}

	/**
	 * Returns 0 when the songdex isn't stored or has no songs.
	 */
	public static int countCachedSongs(Songdex songdex) {
		int cachedSongCount = 0;
		Songdex inDbSongdex = SongdexDao.getInstance().findWithSongs(songdex.id);
		if (inDbSongdex != null && CollectionUtils.isNotEmpty(inDbSongdex.songList)) {
			for (Iterator i1 = inDbSongdex.songList.iterator(); i1.hasNext();) {
				Song song = (Song) i1.next();
				
				if (song.cacheStatus == CacheStatus.CACHED) {
					cachedSongCount++;
				}
			}
		}
		return cachedSongCount;
	}

	/**
	 * Runs the same scan as isAnySongdexFullyCached, but collects every recent songdex with at
	 * least one cached song; the break adds each one at most once.
	 */
	public static LinkedList getCachedSongdexes() {
		LinkedList cachedSongdexes = new LinkedList();
		LinkedList recentSongdexes = SongdexDao.getInstance().findRecent();
		for (Iterator i1 = recentSongdexes.iterator(); i1.hasNext();) {
			Songdex songdex = (Songdex) i1.next();
			songdex.songList = SongDao.getInstance().findSongsInSongdex(songdex.id);

			if (CollectionUtils.isNotEmpty(songdex.songList)) {
				for (Iterator i2 = songdex.songList.iterator(); i2.hasNext();) {
					Song song = (Song) i2.next();
					if (song.cacheStatus == CacheStatus.CACHED) {
						cachedSongdexes.add(songdex);
						break;
					}
				}
			}
		}
		return cachedSongdexes;
	}

	/** 和用户场景有关系的歌单 */
	public static LinkedList getCachedSongdexesFor(long sceneId) {
		LinkedList cachedSongdexes = new LinkedList();
		LinkedList sceneSongdexes = SongdexDao.getInstance().findBySceneId(sceneId);
		for (Iterator i1 = sceneSongdexes.iterator(); i1.hasNext();) {
			Songdex songdex = (Songdex) i1.next();
			songdex.songList = SongDao.getInstance().findSongsInSongdex(songdex.id);
			if (CollectionUtils.isNotEmpty(songdex.songList)) {
				for (Iterator i2 = songdex.songList.iterator(); i2.hasNext();) {
					Song song = (Song) i2.next();
					if (song.cacheStatus == CacheStatus.CACHED) {
						cachedSongdexes.add(songdex);
						break;
					}
				}
			}
		}
		return cachedSongdexes;
	}

	/** 删除本地歌曲文件 */
	public static int deleteSongdexes(ArrayList songdexes1) {
		int rcode = 0;
		if (CollectionUtils.isNotEmpty(songdexes1)) {
			StringBuilder songdexIds = new StringBuilder();
			for (Iterator iterator = songdexes1.iterator(); iterator.hasNext();) {
				Songdex songdex = (Songdex) iterator.next();
				songdexIds.append(songdex.id).append(" ,");
			}
			songdexIds = new StringBuilder(songdexIds.toString().substring(0,
					songdexIds.length() - 1));

			rcode = SongdexDao.getInstance().deleteByIds(songdexIds.toString());

			for (Iterator iterator1 = songdexes1.iterator(); iterator1
					.hasNext();) {
				Songdex songdex = (Songdex) iterator1.next();

				if (PlaybackState.getLastSongId() == songdex.id) {
					PlaybackState.setLastSongId(-1989L);
				}

				// Pending cache tasks are removed, and the in-memory status is reset on the
				// caller's object.
				CacheTaskHelper.removeCacheTasksForSongdex(songdex.id);
				songdex.cacheStatus = OfflineStatus.NOT_OFFLINE;

				// Song ids are read before the link rows are deleted, because they can't be looked
				// up afterwards.
				ArrayList songIds = SongdexAndSongDao.getInstance().findSongIds(
						songdex.id);

				SongdexAndSongDao.getInstance().deleteBySongdexId(songdex.id);

				for (Iterator iterator2 = songIds.iterator(); iterator2
						.hasNext();) {
					Long songId = (Long) iterator2.next();

					Song lastSong = PlaybackState.getLastSong();
					if (lastSong != null && lastSong.id == songId) {
						PlaybackState.setLastSong(null);
					}
					
					// A song's file and row are removed only when no songdex still references it
					// and it is not liked.
					if (!SongDao.getInstance().isInAnySongdex(songId)) {
						Song s = SongDao.getInstance().findById(songId);
						if (s != null && !s.isLiked) {
							FileUtil.deleteSongCache(s);
							SongDao.getInstance().deleteById(songId);
						}
					}
				}

				// Scene links go last, after the songs have been handled.
				SceneAndSongdexDao.getInstance().deleteBySongdexId(songdex.id);
			}
		}
		return rcode;
	}

	/**
	 * File.listFiles returns null when the directory is missing or can't be read.
	 */
	public static File[] listCacheFiles() {
		String songdexCacheDir = StoragePathManager.getInstance().getSongdexDir();
		File albumImageDir = new File(songdexCacheDir);
		File[] cachedFiles = albumImageDir.listFiles();
		return cachedFiles;
	}

	/**
	 * A null listing counts as 0.
	 */
	public static int getCachedFileCount() {
		File[] files = listCacheFiles();
		return files != null ? files.length : 0;
	}

	/**
	 * Old scene links are replaced only when the songdex has at least one UGC scene; otherwise
	 * existing links are kept.
	 */
	private static void enqueueSongdex(Songdex songdex) {
		if (songdex != null) {
			songdex.cacheStatus = OfflineStatus.WAITING_DOWNLOAD;
			SongdexBags.saveSongdex(songdex);

			ArrayList scenes = SongdexHelper.getUgcScenes(songdex);
			if (CollectionUtils.isNotEmpty(scenes)) {
				// The ids are taken from the list's string form by stripping the brackets and
				// splitting on commas; "[3]" gives the single id "3".
				String[] sceneIds = scenes.toString().substring(1, scenes.toString().length() - 1).split(",");

				if (sceneIds != null && sceneIds.length > 0) {

					SceneAndSongdexDao.getInstance().deleteBySongdexId(songdex.id);

					for (String sceneId : sceneIds) {
						ContentValues values = new ContentValues();
						values.put("scene_id", sceneId);
						values.put("songdex_id", songdex.id);
						SceneAndSongdexDao.getInstance().insertRelation(values);
					}

				}
			}
		}
	}

}
