/*
 * Base class with empty callbacks, so clients override only what they need; PlayerServiceNew calls
 * them when the player thread sends messages.
 */
package com.valvodor.mobile.scene.service.scenenew;

import com.valvodor.mobile.scene.player.PlayerState;

public class PlayerListener {
	/**
	 * 重置播放器
	 */
	public void onPlayerReset(){};

	/**
	 * 播放状态发生改变
	 */
	public void onPlayStateChanged(int type){};
	
	/**
	 * 当播放状态发生更新时被调用
	 */
	public void onStateUpdated(PlayerState state){};

	/**
	 * 当播放进度更新时被调用
	 */
	public void onProgressUpdated(PlayerState state){};
}
