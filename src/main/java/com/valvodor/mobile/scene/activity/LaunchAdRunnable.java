/*
 * Posts the current ad brand to the launch activity's handler, then sends the code LaunchHandler
 * routes to finishActivity; when an ad is shown, that code is sent 1500 ms later.
 */
package com.valvodor.mobile.scene.activity;

import android.os.Message;

import com.valvodor.mobile.app.PlaybackState;
import com.valvodor.mobile.scene.model.ADBrand;

/**
 * 获取广告
 * 
 */
class LaunchAdRunnable implements Runnable {

	final LaunchActivity activity;

	LaunchAdRunnable(final LaunchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		try {
			final ADBrand adBrand = PlaybackState.getAdBrand();
			if (adBrand != null) {
				final Message msg = activity.handler.obtainMessage();
				msg.what = 2014112801;
				msg.obj = adBrand;
				activity.handler.sendMessage(msg);
				// 展示广告后延时跳转
				activity.handler.sendEmptyMessageDelayed(5977, 1500L);
			} else {
				// Without an ad the finish code is sent at once.
				activity.handler.sendEmptyMessage(5977);
			}
		} catch (Exception e) {
		}
	}
}
