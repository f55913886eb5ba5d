/*
 * Broadcast callback that calls onPlayerReset on every PlayerListener registered with
 * SongdexDetailActivity; the context and intent are not read.
 */
package com.valvodor.mobile.scene.activity.songdexdetail;

import android.content.Context;
import android.content.Intent;

import com.valvodor.mobile.scene.receiver.ReceiverCallback;
import com.valvodor.mobile.scene.service.scenenew.PlayerListener;
import com.valvodor.mobile.scene.util.CollectionUtils;

import java.util.Iterator;

class SongStateReceiver implements ReceiverCallback {
	
	final SongdexDetailActivity activity;
	
	SongStateReceiver(SongdexDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handle(Context contex, Intent intent) {
		// The listeners are read from the activity on each broadcast, so ones added or removed
		// since the last broadcast take effect at once.
		if (!CollectionUtils.isEmpty(activity.songdexStateListeners)) {
			for (Iterator iterator = activity.songdexStateListeners.iterator(); iterator.hasNext();) {
				final PlayerListener listener = (PlayerListener) iterator.next();
				listener.onPlayerReset();
			}
		} 
	}
	
}
