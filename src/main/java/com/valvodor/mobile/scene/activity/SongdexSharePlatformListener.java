/*
 * Platform listener created for each share from SongdexDetailShareActivity; it forwards only the
 * outcome and drops the platform, the action, the result map and the error.
 */
package com.valvodor.mobile.scene.activity;

import java.util.HashMap;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

/**
 * Share results may come off the main thread, so they go to the activity's resultHandler:
 * 3 done, 2 failed, 4 cancelled.
 */
class SongdexSharePlatformListener implements PlatformActionListener {
	final SongdexDetailShareActivity activity;

	SongdexSharePlatformListener(SongdexDetailShareActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
		activity.resultHandler.sendEmptyMessage(3);
	}

	@Override
	public void onError(Platform platform, int action, Throwable t) {
		// Code 2 means failure here, while the QZone listener uses 4; each set of codes is read
		// only by its own handler.
		activity.resultHandler.sendEmptyMessage(2);
	}

	@Override
	public void onCancel(Platform platform, int action) {
		activity.resultHandler.sendEmptyMessage(4);
	}
}
