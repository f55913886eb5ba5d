/*
 * Receives the player service binding for SceneApp. On connect it stores the service taken from
 * the PlayerBinder in the static PlaybackState.player and broadcasts SCENE_SERVICE_IS_BIND through
 * the app context. On disconnect it clears that field.
 */
package com.valvodor.mobile.scene;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.valvodor.mobile.app.PlaybackState;
import com.valvodor.mobile.scene.config.SceneEvent;
import com.valvodor.mobile.scene.service.scenenew.PlayerBinder;
import com.valvodor.mobile.scene.util.AppLog;

class PlayerConnection implements ServiceConnection {

	final SceneApp app;

	PlayerConnection(SceneApp app) {
		this.app = app;
	}

	@Override
	public void onServiceConnected(ComponentName name, IBinder service) {
		if (PlaybackState.isLogEnabled()) {
			AppLog.debug("SceneApp", "player service connected");
		}
		try {

			// A binder of another type throws ClassCastException, which is caught; the broadcast
			// below is still sent with player left unset.
			PlaybackState.player = ((PlayerBinder) service).getService();

		} catch (Exception e) {
			e.printStackTrace();
		}

		Context appContext = app.getAppContext();
		Intent intent = new Intent(SceneEvent.SCENE_SERVICE_IS_BIND.name());
		appContext.sendBroadcast(intent);
	}

	@Override
	public void onServiceDisconnected(ComponentName name) {
		PlaybackState.player = null;
		if (PlaybackState.isLogEnabled()) {
			AppLog.debug("SceneApp", "player service disconnected");
		}
	}
}
