/*
 * Handles the response for one song download started by CacheService.doCache. onStart makes sure
 * the song has a database row, sets its status to CACHEING and broadcasts START_CACHE_ONE_SONG.
 * onSuccess writes the bytes to the song's cache path. After a successful save it runs the task
 * callback, sets CACHED and broadcasts FINISH_CACHE_ONE_SONG; after a failed save it cancels and
 * reports failure. onFinish pauses for a second, clears the current song and calls doCache, which
 * moves the queue on to the next task.
 */
package com.valvodor.mobile.scene.service.cache;

import android.content.Intent;

import com.valvodor.mobile.app.PlaybackState;
import com.valvodor.mobile.scene.SceneApp;
import com.valvodor.mobile.scene.config.CacheStatus;
import com.valvodor.mobile.scene.config.SceneEvent;
import com.valvodor.mobile.scene.dao.SongDao;
import com.valvodor.mobile.scene.model.Song;
import com.valvodor.mobile.scene.util.AppLog;
import com.valvodor.mobile.scene.util.codec.FileUtil;
import com.valvodor.mobile.scene.util.net.BinaryResponseHandler;

import java.util.concurrent.TimeUnit;

class SongCacheCallback extends BinaryResponseHandler {

	/**
	 * Kept so onFinish can call doCache on the service that started this download.
	 */
	final CacheService service;

	private final Song song;

	private final String audioUrl;

	private final CacheTask task;

	SongCacheCallback(CacheService service, String[] ALLOWED_CONTENT_TYPES,
			Song song, String audioUrl, CacheTask task) {
		super(ALLOWED_CONTENT_TYPES);
		this.service = service;
		this.song = song;
		this.audioUrl = audioUrl;
		this.task = task;
	}

	@Override
	public void onStart() {
		super.onStart();
		Intent intent = new Intent(SceneEvent.START_CACHE_ONE_SONG.name());
		if (song != null) {
			intent.putExtra("DOWNLOAG_SINGLE_SONG_NAME_ID",
					song.id);
			intent.putExtra("DOWNLOAG_SINGLE_SONG_NAME",
					song.name);
			// The row is inserted first so the status update that follows has a row to change.
			if(SongDao.getInstance().findById(song.id)==null){
				try {
					if(!SongDao.getInstance().insertSong(song)){
						SongDao.getInstance().insertSong(song);
					}
				} catch (Exception e) {
				}
			}
			SongDao.getInstance().updateCacheStatusById(CacheStatus.CACHEING.getCode(), song.id);
		}
		SceneApp.getInstance().getAppContext().sendBroadcast(intent);
	}

	@Override
	public void onFailure(Throwable error, String content) {
		// With LikedSongCacheCallback this leads to notifyCacheFailed; with CacheSongOnlyCallback
		// it does nothing.
		task.callback.onCacheCancelled();
	}

	@Override
	protected void handleFailureMessage(Throwable e, byte[] response) {
		CacheTaskHelper.notifyCacheFailed(song);
		super.handleFailureMessage(e, response);
	}

	@Override
	public void onSuccess(byte[] response) {
		if (response == null) {
			if (PlaybackState.isLogEnabled())
				AppLog.debug("CacheService", String.format(
						"缓存音频 %s 失败，无数据流:(", audioUrl));
		}
		String filePath = FileUtil.getSongCachePath(song);
		// The ready callback, the CACHED status and the finish broadcast follow only a successful
		// save.
		if (FileUtil.saveBytes(filePath, response)) {
			task.callback.onCacheReady();
			SongDao.getInstance().updateCacheStatusById(CacheStatus.CACHED.getCode(), song.id);
			Intent intent = new Intent(SceneEvent.FINISH_CACHE_ONE_SONG.name());
			if (song != null) {
				intent.putExtra("DOWNLOAG_SINGLE_SONG_NAME_ID",
						song.id);
				intent.putExtra("DOWNLOAG_SINGLE_SONG_NAME",
						song.name);
			}
			SceneApp.getInstance().getAppContext().sendBroadcast(intent);
		} else {
			task.callback.onCacheCancelled();
			CacheTaskHelper.notifyCacheFailed(song);
		}
	}

	@Override
	public void onFinish() {
		long sleepTime = 1000;
		try {
			if (PlaybackState.isLogEnabled())
				AppLog.debug("CacheService", String.format(
						"下载完一首歌曲，休息 %d 秒吧", sleepTime / 1000));
			// Pauses for one second between downloads before the next task starts.
			TimeUnit.MILLISECONDS.sleep(sleepTime);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		if (PlaybackState.isLogEnabled())
			AppLog.debug("CacheService",
					"休息好了，继续干活...");
		// Must be cleared before doCache, which takes the next task only when no last song is set.
		PlaybackState.setLastSong(null);
		this.service.doCache();
	}
}
