/*
 * Runs the caching work for songs and songdexes as an IntentService, picking the work by intent
 * action. The liked-songs and songdex actions fill the shared CacheTask queue through
 * CacheTaskHelper. The start action runs doCache, which takes one task and downloads its audio;
 * SongCacheCallback.onFinish then calls doCache again, so tasks run one after another.
 * PlaybackState's last song and last song id act as the busy marker: doCache starts only when no
 * last song is set, and resetCacheFlags clears both when the queue runs out, caching is not
 * allowed, or handling throws.
 */
package com.valvodor.mobile.scene.service.cache;

import android.app.IntentService;
import android.content.Intent;
import android.os.IBinder;

import com.loopj.android.http.RequestParams;
import com.valvodor.mobile.app.PlaybackState;
import com.valvodor.mobile.scene.SceneApp;
import com.valvodor.mobile.scene.songbiz.SongBiz;
import com.valvodor.mobile.scene.songbiz.SongCacheManager;
import com.valvodor.mobile.scene.config.CacheSource;
import com.valvodor.mobile.scene.config.CacheStatus;
import com.valvodor.mobile.scene.config.OfflineStatus;
import com.valvodor.mobile.scene.config.SceneEvent;
import com.valvodor.mobile.scene.dao.SongDao;
import com.valvodor.mobile.scene.dao.SongdexDao;
import com.valvodor.mobile.scene.model.Song;
import com.valvodor.mobile.scene.model.Songdex;
import com.valvodor.mobile.scene.util.AppLog;
import com.valvodor.mobile.scene.util.CacheSettings;
import com.valvodor.mobile.scene.util.CollectionUtils;
import com.valvodor.mobile.scene.util.SceneUtil;
import com.valvodor.mobile.scene.util.device.StoragePathManager;
import com.valvodor.mobile.scene.util.net.NetworkUtil;
import com.valvodor.mobile.scene.util.net.QueueType;
import com.valvodor.mobile.scene.util.net.RequestManager;
import com.valvodor.mobile.scene.util.text.StringUtil;

import debug.DebugLog;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class CacheService extends IntentService {
	private static final String NAME = "CacheService";

	private static final String TAG = NAME;

	private static final String ACTION_ADD_SONGDEX = "cache-add-songdex-to-cache";

	private static final String ACTION_ADD_LIKED_SONGS = "cache-add-liked-songs-to-cache";

	private static final String ACTION_CACHE_NEXT_SONG = "start";

	public CacheService() {
		super(NAME);
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		// Without a usable network the intent is dropped, including a start request; nothing here
		// keeps it for later.
		if (!NetworkUtil.canUseNetwork()) {
			return;
		}
		try {
			String action = intent.getAction();
			if (StringUtil.isNotBlank(action)) {
				if (ACTION_ADD_LIKED_SONGS.equals(action)) {
					DebugLog.log("CacheService---get---" + ACTION_ADD_LIKED_SONGS);
					// The server sync runs only while this process-wide flag is false, and the
					// flag is set before the sync, so a failing sync is not retried; every
					// liked-songs intent still enqueues.
					if (!PlaybackState.likedSongsSynced) {
						PlaybackState.likedSongsSynced = true;
						syncLikedSongs();
					}
					cacheLikedSongs();
				} else if (ACTION_ADD_SONGDEX.equals(action)) {
					DebugLog.log("CacheService---get---" + ACTION_ADD_SONGDEX);
					// Songdexes are handed over through the static songdexQueue, not through the
					// intent, and taken whole, so a null or empty queue means there is nothing to add.
					ArrayList<Songdex> queue = CacheServiceHelper.songdexQueue;
					CacheServiceHelper.songdexQueue = null;
					if (queue != null && queue.size() > 0) {
						addSongdexesToCache(queue);
					}
				} else if (ACTION_CACHE_NEXT_SONG.equals(action)) {
					DebugLog.log("CacheService---get---" + ACTION_CACHE_NEXT_SONG);
					// -1989 marks that nothing is being cached right now
					if (PlaybackState.getLastSongId() == -1989L)
						this.doCache();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			resetCacheFlags();
		}
	}

	private void syncLikedSongs() {
		if (PlaybackState.isLogEnabled())
			AppLog.debug(TAG, "同步歌曲列表...");
		if (SceneUtil.isLoggedIn()) {
			unlikeUncachedSongs();
		}
		SongCacheManager.syncLikedSongs();
		if (PlaybackState.isLogEnabled())
			AppLog.debug(TAG, "同步歌曲列表(成功)");
	}

	/**
	 * Frees quota for liked songs still waiting by setting some cached liked songs back to
	 * UN_CACHED. Example with a maximum of 100: 100 or more cached gives 40 songs, 60 to 99 cached
	 * gives 20, under 60 gives 0 and nothing changes.
	 */
	private void cacheSongsByQuota(int maxCacheSize) {
		if (SongDao.getInstance().countLikedByStatus(CacheStatus.UN_CACHED) > 0) {
			int cachedSize = SongCacheManager.countLikedCached();
			int unCachedSize = 0;
			if (cachedSize >= maxCacheSize) {
				// The cast truncates, so a maximum of 7 gives (int) 2.8 = 2.
				unCachedSize = (int) (maxCacheSize * 0.4);
			} else if (cachedSize >= maxCacheSize * 0.6) {
				unCachedSize = (int) (maxCacheSize * 0.2);
			}
			if (unCachedSize > 0) {
				List<Song> unCachedSongs = SongDao.getInstance()
						.listCachedLiked(String.valueOf(unCachedSize), true);
				for (Song jcSong : unCachedSongs) {
					SongCacheManager.updateCacheStatus(jcSong, CacheStatus.UN_CACHED);
				}
			}
		}
	}

	/**
	 * Enqueues songdex tasks for at most songCount songs taken from the start of the songdex's
	 * list; an exception is caught here, so it stops only this songdex.
	 */
	private void addSongdexToCacheQueue(Songdex songdex, int songCount) {
		if (PlaybackState.isLogEnabled())
			AppLog.debug(TAG,
					String.format("添加歌单：%s 到缓存队列...", songdex.title));
		try {
			List<Song> songs = songdex.songList;
			if (CollectionUtils.isNotEmpty(songs)) {
				List<Song> cacheSongs = songs;
				// When songCount is 0 the sublist is empty; when it is negative subList throws and
				// the catch below skips the songdex, so nothing is enqueued.
				if (songCount < songs.size()) {
					cacheSongs = songs.subList(0, songCount);
				}
				for (Song song : cacheSongs) {
					CacheTaskHelper.enqueueCacheTask(CacheTaskHelper.createSongdexCacheTask(song,
							songdex));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Each songdex gets the same free-space estimate as its own limit; the count is not shared or
	 * reduced across songdexes.
	 */
	private void addSongdexesToCache(ArrayList<Songdex> cacheSongdexes) {
		boolean canCache = SceneUtil.canCacheMoreSongs();
		if (canCache) {
			long mSpace = StoragePathManager.getInstance()
					.getCurrentStorageAvailableMegabytes();
			// rough number of songs that still fit into the free space
			int songCount = (int) ((mSpace - 20) / 4);
			if (PlaybackState.isLogEnabled()) {
				AppLog.debug(TAG,
						String.format("大概还可以存 %d 首歌曲～", songCount));
			}
			if (CollectionUtils.isNotEmpty(cacheSongdexes)) {
				for (Songdex songdex : cacheSongdexes) {
					addSongdexToCacheQueue(songdex, songCount);
				}
			} else {
				LinkedList<Songdex> list = SongdexDao.getInstance().findByCacheStatus(
						OfflineStatus.WAITING_DOWNLOAD);
				for (Songdex songdex : list) {
					addSongdexToCacheQueue(songdex, songCount);
				}
			}
		}
	}

	/**
	 * Enqueues liked-song tasks: frees quota when no slots remain, asks for up to cacheRemain
	 * waiting songs, trims them to the free-space estimate, and stops as soon as caching is no
	 * longer allowed.
	 */
	private void cacheLikedSongs() {
		int maxCacheSize = CacheSettings.getMaxCacheSongs();
		// cacheRemain is not recomputed after cacheSongsByQuota, so status changes made there do
		// not change the count passed to fetchWaitingSongs in this call.
		int cacheRemain = getRemainingCacheCount();
		if (cacheRemain < 1) {
			cacheSongsByQuota(maxCacheSize);
		}
		long mSpace = StoragePathManager.getInstance()
				.getCurrentStorageAvailableMegabytes();
		int songCount = (int) ((mSpace - 20) / 4);
		if (songCount > 0) {
			List<Song> songs = SongCacheManager.fetchWaitingSongs(cacheRemain);
			List<Song> cacheSongs = songs;
			if (songCount < songs.size()) {
				cacheSongs = songs.subList(0, songCount);
			}
			for (Song song : cacheSongs) {
				// Checked before each song because the condition can change while the loop runs;
				// returning leaves the remaining songs unqueued.
				if (!SceneUtil.canCacheMoreSongs()) {
					if (PlaybackState.isLogEnabled()) {
						AppLog.debug(TAG, "缓存歌曲的条件不被满足，停止缓存红心歌曲～");
					}
					return;
				}
				if (PlaybackState.isLogEnabled())
					AppLog.debug(TAG,
							"准备缓存的歌曲有:" + song.name);
				// These tasks carry CacheSongOnlyCallback, which only fetches the lyric; the
				// CACHED status is set by SongCacheCallback after the file is saved.
				CacheTaskHelper.enqueueCacheTask(CacheTaskHelper.createLikedSongCacheTask(song));
			}
		} else {
			if (PlaybackState.isLogEnabled())
				AppLog.debug(TAG,
						"离线歌曲数目已达上限");
		}
	}

	/**
	 * Free slots are the maximum minus the liked songs with CACHED status, floored at 0: a maximum
	 * of 50 with 62 cached gives 0, not -12.
	 */
	private int getRemainingCacheCount() {
		int maxCacheSize = CacheSettings.getMaxCacheSongs();
		int cacheRemain = maxCacheSize
				- SongDao.getInstance().countLikedByStatus(CacheStatus.CACHED);
		if (cacheRemain < 0) {
			cacheRemain = 0;
		}
		return cacheRemain;
	}

	/**
	 * Marks the service idle with no current song and the -1989 id that onHandleIntent and
	 * getCacheStatus read as nothing being cached.
	 */
	private void resetCacheFlags() {
		PlaybackState.setLastSong(null);
		PlaybackState.setLastSongId(-1989L);
	}

	/**
	 * Runs one step of the download chain: takes the head task, marks it current in PlaybackState
	 * and broadcasts BEGIN_CACHE_ONE_SONG. An already cached song finishes at once and recurses,
	 * while any other song starts a download whose callback calls doCache again. Package-private
	 * so SongCacheCallback can continue the chain.
	 */
	final void doCache() {
		// A set last song or caching not being allowed sends control to the else branch, which
		// resets both flags.
		if (PlaybackState.getLastSong() == null && SceneUtil.canCacheMoreSongs()) {
			CacheTask task = CacheTaskHelper.takeNextCacheTask();
			if (task == null) {
				PlaybackState.setLastSongId(-1989L);
				CacheSource source = CacheServiceHelper.getCacheStatus();
				if (source != CacheSource.NULL) {
					AppLog.debug(TAG,
							"哇，活干完了，我们出去喝咖啡吧~");
				}
				resetCacheFlags();
				return;
			}

			// Passed to BinaryResponseHandler as the content types the download accepts.
			final String[] ALLOWED_CONTENT_TYPES = { "audio/mpeg" };
			final CacheTask cacheTask = task;
			final Song song = task.song;
			PlaybackState.setLastSong(song);
			// The id is the task's songdexId, which is 0 for liked-song tasks; getCacheStatus maps
			// it to the cache source.
			PlaybackState.setLastSongId(task.songdexId);
			SceneApp.getInstance()
					.getAppContext()
					.sendBroadcast(new Intent(SceneEvent.BEGIN_CACHE_ONE_SONG.name()));
			if (PlaybackState.isLogEnabled())
				AppLog.debug(TAG,
						"缓存歌曲: [".concat(song.name).concat("]..."));
			// A song that is already cached skips the network: its callback is told it is ready
			// and the next task is taken at once.
			if (SongBiz.isSongCached(song)) {
				if (PlaybackState.isLogEnabled()) {
					AppLog.debug(TAG, String.format("歌曲 [%s] 已经存在，不重复缓存～",
							song.name));
				}
				task.callback.onCacheReady();
				// Cleared before the recursive call, since doCache takes a task only when the last
				// song is null.
				PlaybackState.setLastSong(null);
				doCache();
			} else {
				final String audioUrl = song.audioUrl;
				// loopj posts its callbacks to the Looper of the thread that makes the callback, and
				// onHandleIntent's Looper quits with the service: made on a thread without a Looper,
				// the callback runs on loopj's own thread and the chain goes on from there.
				new Thread(new Runnable() {
					public void run() {
						// Downloads on the CDN_DOWNLOAD queue with empty params; SongCacheCallback
						// saves the bytes and continues the chain from onFinish.
						RequestManager.fetchRequest(QueueType.CDN_DOWNLOAD, audioUrl,
								new RequestParams(), new SongCacheCallback(CacheService.this, ALLOWED_CONTENT_TYPES, song,
										audioUrl, cacheTask));
					}
				}).start();
			}
		} else {
			resetCacheFlags();
		}
	}

	/**
	 * Sends an unlike for every song of the local query and deletes the rows of those that are not
	 * cached.
	 */
	private void unlikeUncachedSongs() {
		if (PlaybackState.isLogEnabled())
			AppLog.debug(TAG,
					"上传本地取消红心操作...");
		List<Song> songs = SongCacheManager.listCachedSongsByLike(-1);
		if (CollectionUtils.isNotEmpty(songs)) {
			for (Song jcSong : songs) {
				// toggleLike flips the flag and sends the new state: marked liked, it sends the unlike
				jcSong.isLiked = true;
				SongBiz.toggleLike(jcSong);
				// Rows with status NULL, CACHE_NONEED or UN_CACHED are deleted after the unlike;
				// any other status, such as CACHED, keeps its row.
				if (jcSong.cacheStatus != CacheStatus.NULL
						&& jcSong.cacheStatus != CacheStatus.CACHE_NONEED
						&& jcSong.cacheStatus != CacheStatus.UN_CACHED) {
					continue;
				}
				SongDao.getInstance()
						.deleteById(jcSong.id);
			}
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		DebugLog.log("CacheService 被 onDestroy ");
	}

	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
