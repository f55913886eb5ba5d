/*
 * Android service that owns the player thread and relays messages between it and clients. onCreate
 * starts PlayerThread with a handler on the main looper, and the thread answers with its own
 * Handler in message 80197. After that, pause, resume and stop travel to the thread as messages.
 * Progress, state and play-state messages come back to handleThreadMessage, which broadcasts them,
 * goes foreground when playback starts and calls the listener set through setQueue. Message 1619
 * from an exiting thread clears the stored references.
 */
package com.valvodor.mobile.scene.service.scenenew;

import android.app.Notification;
import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import debug.DebugLog;

import com.valvodor.mobile.app.PlaybackState;
import com.valvodor.mobile.scene.player.NotificationCenter;
import com.valvodor.mobile.scene.player.PlayerState;
import com.valvodor.mobile.scene.playback.PlayerController;

public class PlayerServiceNew extends Service implements PlayerController {
	
	private PlayerThread playerThread = null;
	private PlayerState playerState = null;
	/**
	 * The worker thread's Handler. It is null until message 80197 arrives and again after 1619,
	 * and sendMessage drops commands while it is null.
	 */
	private Handler handler = null;
	/**
	 * Created in onCreate, which runs on the main thread, so handleThreadMessage and all listener
	 * callbacks run there.
	 */
	private Handler playerHandler = null;
	private PlayerListener listener = null;

	@Override
	public synchronized IBinder onBind(Intent intent) {
		return new PlayerBinder(this);
	}

	/**
	 * 发送消息
	 */
	private void sendMessage(int messageWhat, int messageArg1, Object messageObj) {
		if (handler != null) {
			Message message = handler.obtainMessage();
			message.what = messageWhat;
			message.arg1 = messageArg1;
			message.obj = messageObj;
			message.sendToTarget();
		}
	}

	void handleThreadMessage(Message message) {
		switch (message.what) {
		case 1619: // 播放线程已退出
			clearState();
			break;
		case 80197: // 播放线程的Handler已创建
			attachThread(message.obj);
			break;
		case 168310: // 播放进度更新
			if(listener!=null){
				listener.onProgressUpdated((PlayerState) message.obj);
			}
			break;
		case 234768: // 播放状态更新
			if(listener!=null){
				listener.onStateUpdated((PlayerState) message.obj);
			}
			break;
		case 480053:
			//播放状态变化
			switch(message.arg1){
			// Only the start of playback (arg 1) moves the service to the foreground with
			// notification id 353025; pause (8) and resume (9) only broadcast.
			case 1:
				NotificationCenter.broadcastSongState1();
				Notification notification = NotificationCenter.createNotification(PlaybackState.getSelectedSong());
				if (notification != null) {
					startForeground(353025, notification);
				}
				break;
			case 8:
				NotificationCenter.broadcastSongState8();
				break;
			case 9:
				NotificationCenter.broadcastSongState9();
				break;
			}
			if(listener!=null)
				listener.onPlayStateChanged(message.arg1);
			break;
		}
	}

	private void attachThread(Object message) {
		handler = (Handler) message;
		playerState = playerThread.getPlayerState();
	}

	private void startThread() {
		playerHandler = new PlayerServiceHandler(this);
		playerThread = PlayerThread.create(this, playerHandler);
		playerThread.start();
	}

	private void clearState() {
		playerState = null;
		handler = null;
		playerThread = null;
	}

	@Override
	public PlayerState getPlayer() {
			return playerState;
	}

	@Override
	public void setQueue(PlayerListener listener) {
			this.listener=listener;
	}

	@Override
	public boolean isPlaying() {
		return playerState != null ? playerState.playing : false;
	}

	@Override
	public boolean isReady() {
		// Before the thread has attached, isPlaying reports false and isReady reports true.
		return playerState != null ? playerState.ready : true;
	}

	@Override
	public void pause() {
		sendMessage(8, 0, null);
	}
	
	@Override
	public void resume() {
		sendMessage(9, 0, null);
	}

	@Override
	public void stop() {
		sendMessage(87696, 0, null);
	}

	@Override
	public void onCreate() {
		super.onCreate();
		startThread();
	}
	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// START_STICKY asks the system to recreate the service if it is killed.
		return START_STICKY;
	}
	
	@Override
	public void onDestroy() {
		// The player is released directly here; then message 87696, sent only if the thread's
		// handler is known, asks the thread to quit its looper.
		if (playerThread != null)
			playerThread.reset();
		stop();
		playerHandler = null;
		listener = null;
		stopForeground(true);
        DebugLog.log("--------------------PlayerServiceNew>>>>onDestroy");
		super.onDestroy();
	}

}
