package com.valvodor.mobile.scene.activity.base;

import com.valvodor.mobile.scene.config.SceneEvent;
import com.valvodor.mobile.scene.model.ReceiverBindInfo;
import com.valvodor.mobile.scene.receiver.BaseReceiver;

import java.util.ArrayList;

/**
 * Receiver created on each resume of a BaseActivity. Its bindings are the activity's
 * getReceiverBindInfos list, or a new empty one, with a song-state binding appended to that same
 * list.
 */
class ReceiverBindings extends BaseReceiver {

	final BaseActivity activity;

	ReceiverBindings(BaseActivity activity) {
		this.activity = activity;
	}

	@Override
	protected ArrayList createBindInfos() {
		
		ArrayList list = this.activity.getReceiverBindInfos();
		if (list == null) {
			list = new ArrayList();
		}
		list.add(new ReceiverBindInfo(SceneEvent.SONG_STATE_CHANGED,
				new SongStateListener(this)));
		return list;
	}
	    
}
