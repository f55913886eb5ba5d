/*
 * Handles every message the same way, whatever its code: it navigates from the application
 * context, enters the main page, then finishes the launch activity.
 */
package com.valvodor.mobile.scene.activity;

import android.os.Handler;
import android.os.Message;

import com.valvodor.mobile.scene.util.ActivityNavigator;

/**
 * 跳转首页
 * 
 */
class LaunchFinishHandler extends Handler {

	final LaunchActivity activity;

	LaunchFinishHandler(final LaunchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(final Message msg) {
		ActivityNavigator.navigate(activity.getApplicationContext());
		activity.enterMainPage();
		activity.finish();
	}
}
