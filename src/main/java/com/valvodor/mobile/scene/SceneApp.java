/*
 * Application class that keeps a static reference to itself. On creation it initialises
 * FrontiaApplication, sets a 30-second timeout and the image loader, then clears the disk cache.
 * It also binds or unbinds the player service. Binding is guarded by PlaybackState.player being
 * null, and unbinding by it being non-null.
 */
package com.valvodor.mobile.scene;

import android.content.Context;
import android.content.Intent;

import com.baidu.frontia.FrontiaApplication;
import com.valvodor.mobile.app.PlaybackState;
import com.valvodor.mobile.scene.service.scenenew.PlayerServiceNew;
import com.valvodor.mobile.scene.util.AppLog;
import com.valvodor.mobile.scene.util.ImageLoaderHelper;
import com.net.http.Timeouts;
import com.nostra13.universalimageloader.core.ImageLoader;

public class SceneApp extends FrontiaApplication {

	/**
	 * Set only in onCreate; getInstance returns null before that runs.
	 */
	private static SceneApp instance;
	private Context appContext;
	private PlayerConnection playerConnection = null;

	public static SceneApp getInstance() {
		return instance;
	}

	public Context getAppContext() {
		if (null == appContext) {
			appContext = getApplicationContext();
		}
		return appContext;
	}

	public void bindPlayerService() {
		// Skips binding when a player is already stored; each bind makes a new PlayerConnection,
		// and unbind must pass that same object.
		if (null == PlaybackState.player) {
			playerConnection = new PlayerConnection(this);
			bindService(new Intent(getApplicationContext(), PlayerServiceNew.class), playerConnection,
					BIND_AUTO_CREATE);
		}
	}

	public void unbindPlayerService() {
		if (null != PlaybackState.player) {
			if (PlaybackState.isLogEnabled()) {
				AppLog.debug("SceneApp", "unbind SceneService ");
			}
			// unbindService does not trigger onServiceDisconnected, so the shared player field is
			// cleared here.
			PlaybackState.player = null;
			unbindService(playerConnection);
			playerConnection = null;
		}
	}

	@Override
	public void onCreate() {
		super.onCreate();

		initFrontiaApplication(getApplicationContext());

		// 30 * 1000 = 30000 milliseconds.
		Timeouts.setTimeout(30 * 1000);

		instance = this;
		if (PlaybackState.isLogEnabled()) {
			AppLog.debug("SceneApp", "SceneApp onCreate ------------------------------->");
		}

		ImageLoaderHelper.initImageLoader(getApplicationContext(), false);
		// Calls clear on the disk cache set up just above; when that cache is a
		// LimitedAgeDiscCache, this only sweeps expired files.
		ImageLoader.getInstance().getDiskCache().clear();

	}

	@Override
	public void onLowMemory() {
		super.onLowMemory();
	}

}
