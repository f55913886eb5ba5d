/*
 * Launches LaunchActivity with the "auto_start" action when its broadcast arrives, unless a player
 * exists and is already playing, in which case it only logs and launches nothing.
 */
package com.valvodor.mobile.scene.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.valvodor.mobile.app.PlaybackState;
import com.valvodor.mobile.scene.activity.LaunchActivity;
import com.valvodor.mobile.scene.util.ActivityNavigator;
import com.valvodor.mobile.scene.util.AppLog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import debug.DebugLog;

public class AutoStartReceiver extends BroadcastReceiver {
	private void startLaunchActivity(Context context) {
		// Sets the shared static ActivityNavigator.targetIndex to 24 before each launch from here.
		ActivityNavigator.targetIndex = 24;
		Intent intent = new Intent();
		intent.setAction("auto_start");
		intent.setClass(context, LaunchActivity.class);
		// A receiver's context is not an activity, so Android requires NEW_TASK to start one from
		// it.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	private List pendingList = null;
	private Map pendingExtras = new HashMap();

	@Override
	public void onReceive(Context context, Intent intent) {

		DebugLog.log("定时播放开始");
		if (PlaybackState.player != null && PlaybackState.player.isPlaying()) {
			// 播放器正在播放，跳过这次定时启动
			AppLog.debug("AutoStartReceiver", "播放器正在运行，跳过些次定时启动 :)");
		} else {
			startLaunchActivity(context);
		}

	}

}
