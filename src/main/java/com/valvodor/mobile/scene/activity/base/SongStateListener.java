package com.valvodor.mobile.scene.activity.base;

import android.content.Context;
import android.content.Intent;

import com.valvodor.mobile.scene.receiver.ReceiverCallback;

/**
 * Callback that ReceiverBindings binds to the song-state event. It passes each received intent on
 * to the owning activity's onSongStateChanged hook.
 */
class SongStateListener implements ReceiverCallback {
	  
	  final ReceiverBindings bindings;
	   SongStateListener(ReceiverBindings bindings){
	  	this.bindings = bindings;
	  }
	  
		@Override
		public void handle(Context context, Intent i) {
			
			
			this.bindings.activity.onSongStateChanged(i);

		}
	    }
