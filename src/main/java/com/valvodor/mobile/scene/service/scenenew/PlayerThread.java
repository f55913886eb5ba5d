/*
 * Runs audio playback on its own looper thread. run prepares the looper, creates the shared
 * PlayerState and a worker Handler, hands that Handler to the service, registers the action
 * receiver and then loops until told to quit. Commands arrive as service messages or broadcasts,
 * and media player callbacks come back through small listener classes; each of these ends in a
 * method here. play picks a cached file or a remote URL, builds a fresh MediaPlayer and prepares
 * it asynchronously, and onPrepared starts it. Progress, state and play-state changes go back to
 * the service in messages that carry the same PlayerState object.
 */
package com.valvodor.mobile.scene.service.scenenew;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.PowerManager;

import debug.DebugLog;

import com.valvodor.mobile.app.PlaybackState;
import com.valvodor.mobile.scene.SceneApp;
import com.valvodor.mobile.scene.biz.ad.AdBrandBiz;
import com.valvodor.mobile.scene.config.CacheStatus;
import com.valvodor.mobile.scene.config.SceneEvent;
import com.valvodor.mobile.scene.dao.RecentSongDao;
import com.valvodor.mobile.scene.dao.SongDao;
import com.valvodor.mobile.scene.model.Song;
import com.valvodor.mobile.scene.player.NotificationCenter;
import com.valvodor.mobile.scene.player.PlayerController;
import com.valvodor.mobile.scene.player.PlayerState;
import com.valvodor.mobile.scene.util.codec.FileUtil;
import com.valvodor.mobile.scene.util.text.StringUtil;

import java.io.IOException;

public class PlayerThread extends Thread  {

	private Context context = null;
	/**
	 * The current player, or null when none exists, which is what hasPlayer checks.
	 * prepareMediaPlayer calls reset before building a new one, so at most one is alive at a time.
	 */
	MediaPlayer mediaPlayer = null;
	private BroadcastReceiver receiver = null;
	/**
	 * Created in init and passed to the service by reference, so the service and ProgressTicker
	 * read the same object this thread updates.
	 */
	PlayerState state = null;
	Handler workerHandler = null;
	Handler serviceHandler = null;
	Runnable progressTask = null;
	/**
	 * Set after a 100 percent broadcast so that repeats of 100 are not sent again; any other
	 * percent clears it.
	 */
	boolean cacheComplete=false;

	private PlayerThread(Context context, Handler serviceHandler) {
		this.context = context;
		this.serviceHandler = serviceHandler;
	}

	public static PlayerThread create(Context context, Handler serviceHandler) {
		return new PlayerThread(context, serviceHandler);
	}

	private int lastCachePercent=-1;
	/**
	 * 更新歌曲的缓存百分比
	 */
	private void broadcastCachePercent(int percent){
		// Example: updates of 40, 100, 100, 60 broadcast 40, then 100 (setting cacheComplete),
		// skip the second 100, then clear the flag and broadcast 60.
		if(percent!=100){
			cacheComplete=false;
		}
		if(!cacheComplete){
			Intent intent = new Intent(SceneEvent.PLAYER_CACHE_PERCENT.name());
			intent.putExtra(SceneEvent.PLAYER_CACHE_PERCENT.name(), percent);
			SceneApp.getInstance().getAppContext().sendBroadcast(intent);
			if(percent==100){
				cacheComplete=true;
			}
		}
	}
	
	/**
	 * Posts to the service's handler; once release has nulled serviceHandler, messages are
	 * silently dropped.
	 */
	final void sendMessage(int messageWhat, int messageArg1, Object messageObj) {
		if (serviceHandler != null) {
			Message message = serviceHandler.obtainMessage();
			message.what = messageWhat;
			message.arg1 = messageArg1;
			message.obj = messageObj;
			message.sendToTarget();
		}
	}

	/**
	 * Commands sent by the service through workerHandler; any code not listed is ignored.
	 */
	void handleMessage(Message msg) {
		switch (msg.what) {
		case 87696: // 退出播放线程
			quitLooper();
			break;
		case 169785: // 切换单曲循环
			toggleLooping();
			break;
		case 8622147: // 切换播放/暂停
			togglePlayback();
			break;
		case 8: // 暂停
			pause();
			break;
		case 9: // 继续播放
			resumePlayback();
			break;
		}
	}

	final void onBufferingUpdate(int percent) {
		broadcastCachePercent(percent);//更新界面歌曲的缓存百分比
		if(!PlaybackState.offlineMode){
			// Applies only online. Example: 79 percent sets the limit to 51200, while 80 percent
			// or more sets 2621440.
			if (percent < 80) {
				PlaybackState.setCacheSizeLimit(51200);
			} else {
				PlaybackState.setCacheSizeLimit(2621440);
			}
			if (lastCachePercent != percent) {
				lastCachePercent = percent;
			}
		}
	}

	/**
	 * Called after the loop has ended; it only drops references, because reset has already freed
	 * the media player.
	 */
	private void release() {
		context = null;
		workerHandler = null;
		serviceHandler = null;
		progressTask = null;
	}

	/**
	 * Must run after Looper.prepare, because PlayerThreadHandler binds to this thread's looper.
	 * Message 80197 is what lets the service start sending commands.
	 */
	private void init() {
		state = new PlayerState();
		workerHandler = new PlayerThreadHandler(this);
		createProgressTask();
		sendMessage(80197, 0, workerHandler);
	}

	private void registerActionReceiver() {
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.valvodor.mobile.scene.player.action.play");
		intentFilter.addAction("com.valvodor.mobile.scene.player.action.pause");
		intentFilter.addAction("com.valvodor.mobile.scene.player.action.resume");
		intentFilter.addAction("com.valvodor.mobile.scene.player.action.toggle");
		intentFilter.addAction("com.valvodor.mobile.scene.player.action.looping");
		receiver = new ActionReceiver(this);
		// Registered with the worker Handler, so onReceive and the MediaPlayer calls run on this
		// thread.
		context.registerReceiver(receiver, intentFilter, null, workerHandler);
	}

	/**
	 * Order matters: message 1619 goes out before release nulls serviceHandler, and quit ends the
	 * loop once the current message has been handled.
	 */
	private void quitLooper() {
		if (receiver != null) {
			context.unregisterReceiver(receiver);
			receiver = null;
		}
		reset();
		Looper.myLooper().quit();
		sendMessage(1619, 0, null);
	}

	private void notifyStateChanged() {
		sendMessage(234768, 0, state);
	}

	/**
	 * Does nothing when no player exists.
	 */
	final void togglePlayback() {
		if (hasPlayer()) {
			if (isPlaying())
				pause();
			else
				resumePlayback();
		}
	}

	final void play() {
		PlaybackState.setCacheSizeLimit(51200);
		try {
			String playUrl = null;
			Song selectedSong = PlaybackState.getSelectedSong();
			//未选择歌曲
			if(selectedSong==null){
				//设置播放状态为暂停
				PlayerController.playNext();
				return;
			}
			// In offline mode only a song marked CACHED gets a path, so an uncached song leaves
			// playUrl null and play moves on to the next song.
			Object cacheStatus = null;
			if (PlaybackState.offlineMode) {
				if (selectedSong.cacheStatus == CacheStatus.CACHED) {
					playUrl = FileUtil.getCacheFilePath(selectedSong.audioUrl);
					cacheStatus = playUrl;
					DebugLog.log(">>>>>--本地有缓存:"+playUrl);
				}
			} else {
				long startHasCache = System.currentTimeMillis();// 查看是否有缓存
				Song song = SongDao.getInstance().findById(selectedSong.id);
				DebugLog.log("PlayerThread doPlay ongDao.getInstance().getSong 费时:"+ (System.currentTimeMillis() - startHasCache));
				// The stored record's cache status takes precedence over the selected song's own.
				// CACHED plays the local cache file, and any other status streams audioUrl.
				if (song != null) {
					cacheStatus = song.cacheStatus;
				} else if(selectedSong.cacheStatus!=null) {
					cacheStatus = selectedSong.cacheStatus;
				}
				if (cacheStatus != null && cacheStatus == CacheStatus.CACHED) {
					playUrl = FileUtil.getCacheFilePath(selectedSong.audioUrl);
					cacheStatus = playUrl;
				} else {
					playUrl = selectedSong.audioUrl;
					cacheStatus = playUrl;
				}
			}
			// prepareMediaPlayer releases any previous player first; prepareAsync returns at once,
			// and playback begins later in onPrepared.
			if (StringUtil.isNotBlank(playUrl)) {
				prepareMediaPlayer();
				mediaPlayer.setDataSource(playUrl);
				mediaPlayer.prepareAsync();
				selectedSong.isForceToPlay = false;// 设置此标志为FALSE，表示在下次播放歌曲时，不强制去播放，去读取缓存
				state.markLoading();
				RecentSongDao.getInstance().recordRecent(selectedSong);
				// 记录厂商歌曲
				AdBrandBiz.saveSceneSongdex(PlaybackState.selectedScene, PlaybackState.getCurrentSongdex());
			}else{
				//设置播放状态为暂停
				PlayerController.playNext();
			}
		} catch (IllegalStateException e) {
			prepareMediaPlayer();
		} catch (IllegalArgumentException e) {
			// A malformed data source is handled like a player error: the next song plays.
			skipFailedSong();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	final void pause() {
		DebugLog.log("PlayerThread=============call pausePlay=========");
		if ((workerHandler != null) && (progressTask != null))
			workerHandler.removeCallbacks(progressTask);
		if ((mediaPlayer != null) && (mediaPlayer.isPlaying())) {
			DebugLog.log("PlayerThread=============start pausePlay=========");
			// While paused, the larger cache limit applies.
			PlaybackState.setCacheSizeLimit(2621440);
			if(state==null){
				state = new PlayerState();
			}
			// Setting ready to true stops ProgressTicker from reporting; message 480053 with arg 8
			// makes the service broadcast the paused state.
			state.ready = true;
			state.playing = false;
			// 发送播放状态改变通知消息
			sendMessage(480053, 8, null);
			mediaPlayer.pause();
			DebugLog.log("PlayerThread=============player.pause() finish=========");
			NotificationCenter.createNotificationWithImage(PlaybackState.getSelectedSong(), -1, 0, null);
		}
	}

	final void resumePlayback() {
		// Acts only on an existing player that is not playing. Setting ready to false lets
		// ProgressTicker report again, and arg 9 tells the service that playback resumed.
		if ((mediaPlayer != null) && (!mediaPlayer.isPlaying())) {
			state.playing = true;
			state.ready = false;
			// 发送播放状态改变通知消息
			sendMessage(480053, 9, null);
			PlaybackState.setCacheSizeLimit(51200);//开始播放时设置允许缓存的大小
			mediaPlayer.start();
			workerHandler.post(progressTask);
			NotificationCenter.createNotificationWithImage(PlaybackState.getSelectedSong(), -1, 1, null);
		}
	}

	final void prepareMediaPlayer() {
		// Frees the current player first, so only one MediaPlayer exists at a time.
		reset();
		mediaPlayer = new MediaPlayer();
		// The current looping flag carries over to the new player. Failures here and in
		// setWakeMode are ignored so the player is still built, and the partial wake lock keeps
		// the CPU awake during playback.
		try {
			mediaPlayer.setLooping(state.looping);
		} catch (Exception e) {
		}
		mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
		try {
			mediaPlayer.setWakeMode(context, PowerManager.PARTIAL_WAKE_LOCK);
		} catch (Exception e) {
		}
		
		setMediaPlayerListeners();
	}
	
	private void setMediaPlayerListeners() {
		mediaPlayer.setOnBufferingUpdateListener(new BufferingListener(this));
		mediaPlayer.setOnErrorListener(new ErrorListener(this));
		mediaPlayer.setOnInfoListener(new InfoListener(this));
		mediaPlayer.setOnPreparedListener(new PreparedListener(this));
		mediaPlayer.setOnCompletionListener(new CompletionListener(this));
	}

	/**
	 * duration is recorded here because ProgressTicker sends nothing until it is above zero; arg 1
	 * makes the service go foreground with a notification.
	 */
	final void onPrepared() {
		mediaPlayer.seekTo(0);
		mediaPlayer.start();
		state.playing = true;
		state.duration = mediaPlayer.getDuration();
		workerHandler.post(progressTask);
		//发送播放状态改变通知消息
		sendMessage(480053, 1, null);
	}

	final void onCompletion() {
		// When looping, the same player restarts and position and lyricIndex drop to -1; otherwise
		// the player is freed and the next song is requested.
		if (state.looping) {
			mediaPlayer.start();
			state.position = -1;
			state.lyricIndex = -1;
		} else {
			reset();
			//更新播放状态
			PlayerController.playNext();
			//发送播放完成通知消息
			NotificationCenter.broadcastMusicComplete();
		}
	}

	/**
	 * Releases the failed player and moves on to the next song.
	 */
	final void skipFailedSong() {
		reset();
		PlayerController.playNext();
	}

	private void createProgressTask() {
		progressTask = new ProgressTicker(this);
	}

	public PlayerState getPlayerState() {
		return state;
	}

	public boolean isPlaying() {
		// isPlaying can throw IllegalStateException on a player in a bad state; that case counts
		// as not playing.
		try {
			return (this.mediaPlayer != null) && (this.mediaPlayer.isPlaying());
		} catch (IllegalStateException e) {
		}
		return false;
	}

	public boolean hasPlayer() {
		return this.mediaPlayer != null;
	}

	/**
	 * Works with no player or no handler, since each step checks for null. Failures of reset and
	 * release are printed and ignored, and the field is cleared so hasPlayer reports false.
	 */
	public void reset() {
		if (state != null)
			state.playing = false;
		if ((workerHandler != null) && (progressTask != null))
			workerHandler.removeCallbacks(progressTask);
		if (mediaPlayer != null) {
			try {
				mediaPlayer.reset();
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				mediaPlayer.release();
			} catch (Exception e) {
				e.printStackTrace();
			}
			mediaPlayer = null;
		}
	}

	public void toggleLooping() {
		// The flag flips even with no player, so the next player picks it up in
		// prepareMediaPlayer. The notification is refreshed only when a player exists, but the
		// service gets a 234768 state update in both cases.
		state.looping = !state.looping;
		if (mediaPlayer != null) {
			mediaPlayer.setLooping(state.looping);
			int looping=(state.looping?0x01:0x00);
			NotificationCenter.createNotificationWithImage(PlaybackState.getSelectedSong(),looping, -1, null);
		}
		notifyStateChanged();
	}

	/**
	 * Order matters: the looper must exist before init builds the handler, and the handler before
	 * the receiver that uses it; loop blocks until quitLooper calls quit.
	 */
	public void run() {
		try {
			Looper.prepare();
			init();
			registerActionReceiver();
			Looper.loop();
			release();
			DebugLog.log("PlayerThread 活着");
		} catch (Exception e) {
			e.printStackTrace();
			// The loop has ended on an exception: unregister, free the player and tell the service.
			quitLooper();
			release();
		}
	}

}
