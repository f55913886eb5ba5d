/*
 * Routes three app events to the player screen: BaseReceiver takes its bind list from
 * createBindInfos, where each entry pairs a SceneEvent with a callback that reaches the activity
 * held here. PlayerActivity registers it on resume and unregisters it on pause.
 */
package com.valvodor.mobile.scene.activity.player;

import com.valvodor.mobile.scene.config.SceneEvent;
import com.valvodor.mobile.scene.model.ReceiverBindInfo;
import com.valvodor.mobile.scene.receiver.BaseReceiver;

import java.util.ArrayList;

class PlayerReceiver extends BaseReceiver {
	final PlayerActivity activity;

	@Override
	protected ArrayList createBindInfos() {
		ArrayList list = new ArrayList();
		list.add(new ReceiverBindInfo(SceneEvent.LYRIC_UPDATED, new LyricUpdateCallback(this)));
		list.add(new ReceiverBindInfo(SceneEvent.MUSIC_COMPLETE, new MusicCompleteCallback(this)));
		list.add(new ReceiverBindInfo(SceneEvent.CHANGE_SONGDEX_FINISH, new SongdexChangeCallback(this)));
		return list;
	}

	PlayerReceiver(PlayerActivity playerActivity) {
		super();
		this.activity = playerActivity;
	}
}
