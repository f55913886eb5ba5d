/*
 * Callback for share-platform actions; the cancel, complete and error callbacks all have empty
 * bodies, so no outcome reaches the share activity through this listener.
 */
package com.valvodor.mobile.scene.activity;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import java.util.HashMap;

/**
 * 分享平台操作回调
 * 
 */
class SharePlatformListener implements PlatformActionListener {

	final ShareActivity activity;

	SharePlatformListener(final ShareActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCancel(final Platform platform, final int action) {
	}

	@Override
	public void onComplete(final Platform platform, final int action,
			final HashMap<String, Object> res) {
	}

	@Override
	public void onError(final Platform platform, final int action,
			final Throwable t) {
	}
}
