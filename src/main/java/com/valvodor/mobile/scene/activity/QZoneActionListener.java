/*
 * Listener given to the share SDK's QZone platform that holds the ShareActivity only to reach its
 * resultHandler; every outcome becomes one empty message there.
 */
package com.valvodor.mobile.scene.activity;

import java.util.HashMap;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

/**
 * QQ空间分享回调: posts 3 (shared, closes), 4 (failed) or 12 (cancelled) to the result handler,
 * since the SDK may call back off the main thread.
 */
class QZoneActionListener implements PlatformActionListener {

	final ShareActivity activity;

	QZoneActionListener(final ShareActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onComplete(final Platform platform, final int action, final HashMap<String, Object> res) {
		activity.resultHandler.sendEmptyMessage(3);
	}

	@Override
	public void onError(final Platform platform, final int action, final Throwable t) {
		// The error is printed before the message goes out, and the handler receives only the
		// code, not the throwable.
		t.printStackTrace();
		activity.resultHandler.sendEmptyMessage(4);
	}

	@Override
	public void onCancel(final Platform platform, final int action) {
		activity.resultHandler.sendEmptyMessage(12);
	}
}
