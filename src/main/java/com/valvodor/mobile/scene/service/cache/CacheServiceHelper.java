/*
 * Static entry points that turn caching requests into intents for CacheService, using the same
 * action strings the service compares against. Songdex lists do not travel in the intent:
 * enqueueSongdexes publishes them in songdexQueue, and the service takes the list and sets the
 * field to null. startCaching and startLikedCache run their one-time steps, guarded by
 * PlaybackState flags, before sending the start action. Because IntentService handles intents one
 * at a time in arrival order, the add intents are handled before that start.
 */
package com.valvodor.mobile.scene.service.cache;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.valvodor.mobile.app.PlaybackState;
import com.valvodor.mobile.scene.SceneApp;
import com.valvodor.mobile.scene.config.CacheSource;
import com.valvodor.mobile.scene.config.OfflineStatus;
import com.valvodor.mobile.scene.dao.SongdexDao;
import com.valvodor.mobile.scene.model.Songdex;

import debug.DebugLog;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class CacheServiceHelper {
	/**
	 * Shared handoff to CacheService; each enqueue publishes a new list holding the previous
	 * entries followed by the new ones, so lists pending in an earlier intent are kept until
	 * CacheService takes them.
	 */
	public static ArrayList<Songdex> songdexQueue = null;

	public static void startCaching() {
		try {
			addLikedSongsOnce();
			doCache();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void addSongdexToCache(Songdex songdex) {
		if (songdex != null) {
			ArrayList<Songdex> songdexes = new ArrayList<Songdex>();
			songdexes.add(songdex);
			enqueueSongdexes(songdexes);
		}
	}

	public static void enqueueSongdexes(ArrayList<Songdex> arrayList) {
		Context appContext = SceneApp.getInstance().getAppContext();
		Intent intent = new Intent(appContext, CacheService.class);

		Bundle mBundle = new Bundle();
		ArrayList<Songdex> merged = new ArrayList<Songdex>();
		// Merging with the pending list keeps songdexes from an intent the service has not handled
		// yet; once the service takes the list, the next call starts from an empty list.
		if (songdexQueue != null) {
			merged.addAll(songdexQueue);
		}
		merged.addAll(arrayList);
		CacheServiceHelper.songdexQueue = merged;
		intent.putExtras(mBundle);
		intent.setAction(ACTION_ADD_SONGDEX);
		appContext.startService(intent);
	}

	public static void startLikedCache() {
		addWaitingSongdexesOnce();
		addLikedSongsOnce();
		doCache();
	}

	private static final String ACTION_ADD_LIKED_SONGS = "cache-add-liked-songs-to-cache";

	public static void addLikedSongsToCache() {
		DebugLog.log("CacheServiceHelper -->doAddLikedSongsToCache");
		Context appContext = SceneApp.getInstance().getAppContext();
		Intent intent = new Intent(appContext, CacheService.class);
		intent.setAction(ACTION_ADD_LIKED_SONGS);
		appContext.startService(intent);
	}

	private static final String ACTION_ADD_SONGDEX = "cache-add-songdex-to-cache";

	public static void addWaitingSongdexes() {
		// The count query comes first, so no list is loaded and no intent is sent when no songdex
		// is waiting.
		int count = SongdexDao.getInstance().countByCacheStatus(
				OfflineStatus.WAITING_DOWNLOAD);
		if (count > 0) {
			DebugLog.log("CacheServiceHelper -->doAddAllSongdexToCache");
			try {
				LinkedList<Songdex> list = SongdexDao.getInstance().findByCacheStatus(
						OfflineStatus.WAITING_DOWNLOAD);
				if (list != null && list.size() > 0) {
					List<Songdex> songdexs = new ArrayList<Songdex>();
					songdexs.addAll(list);
					enqueueSongdexes((ArrayList<Songdex>) songdexs);
				}
			} catch (Exception e) {
			}
		}
	}

	private static final String ACTION_CACHE_NEXT_SONG = "start";

	private static void doCache() {
		DebugLog.log("CacheServiceHelper -->doCache");
		Context appContext = SceneApp.getInstance().getAppContext();
		Intent intent = new Intent(appContext, CacheService.class);
		intent.setAction(ACTION_CACHE_NEXT_SONG);
		appContext.startService(intent);
	}

	/**
	 * Any other id is a songdex id, because doCache stores the current task's songdexId.
	 */
	public static CacheSource getCacheStatus() {
		// 0 stands for liked songs, -1989 for nothing being cached
		if (PlaybackState.getLastSongId() == 0L) {
			return CacheSource.CACHE_LIKED_SONGS;
		} else {
			if (PlaybackState.getLastSongId() == -1989L) {
				return CacheSource.NULL;
			} else {
				return CacheSource.CACHE_SONGDEX;
			}
		}
	}

	private static void addWaitingSongdexesOnce() {
		// The flag is set after the call, so if addWaitingSongdexes throws, the flag stays false
		// and a later call tries again; addLikedSongsOnce sets its flag first, so its failure is
		// not retried.
		if (!PlaybackState.waitingSongdexesAdded) {
			addWaitingSongdexes();
			PlaybackState.waitingSongdexesAdded = true;
		}
	}

	private static void addLikedSongsOnce() {
		if (!PlaybackState.likedSongsAdded) {
			PlaybackState.likedSongsAdded = true;
			try {
				addLikedSongsToCache();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
