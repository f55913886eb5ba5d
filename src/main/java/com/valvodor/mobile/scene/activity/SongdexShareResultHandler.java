/*
 * Handler bound to the share screen that turns result codes into toasts.
 */
package com.valvodor.mobile.scene.activity;

import android.os.Handler;
import android.os.Message;

import com.valvodor.mobile.scene.component.ui.ToastUtils;

/**
 * Shows the share result; a share that went through closes the screen.
 */
class SongdexShareResultHandler extends Handler {
	final SongdexDetailShareActivity activity;

	SongdexShareResultHandler(SongdexDetailShareActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// 3 finishes the screen after its toast and 2 only shows a toast; any other code, such as
		// 4 for a cancel, is ignored and the screen stays open.
		if (msg.what == 3) {
			ToastUtils.showToast("分享成功");
			activity.finish();
		} else if (msg.what == 2) {
			ToastUtils.showToast("出了点小问题,请稍后再试...");
		}
	}
}
