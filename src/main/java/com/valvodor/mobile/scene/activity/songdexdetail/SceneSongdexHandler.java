/*
 * Takes a SongdexPlayState from msg.obj, whatever msg.what is. A state with songs is applied and
 * reloaded into the activity; otherwise it logs and calls the activity's finishActivity.
 */
package com.valvodor.mobile.scene.activity.songdexdetail;

import android.os.Handler;
import android.os.Message;

import debug.DebugLog;

import com.valvodor.mobile.scene.songdex.SongdexBags;
import com.valvodor.mobile.scene.songdex.SongdexPlayState;

class SceneSongdexHandler extends Handler {
	
	final CurrentSongdexListActivity activity;
	
	SceneSongdexHandler(CurrentSongdexListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		SongdexPlayState state = (SongdexPlayState)msg.obj;
		// A null state and a songdex without songs both take the else branch.
		if (state != null && SongdexBags.hasSongs(state.getSongdex())) {
			SongdexBags.applySongdexBag(state, false);
			activity.reloadSongdex(false, state.getSongdex());
		} else {
			DebugLog.log("AD 歌单不可显示 获取当前场景的其它在线歌单"); 
			activity.finishActivity();
		} 
	}
	
}
