/*
 * Queries the network status through SceneUtil, discarding the result, and then writes a separator
 * line to the debug log.
 */
package com.valvodor.mobile.scene.activity;

import debug.DebugLog;

import com.valvodor.mobile.scene.util.SceneUtil;

class LaunchLogRunnable implements Runnable {
	final LaunchActivity activity;

	LaunchLogRunnable(final LaunchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		SceneUtil.getNetworkStatus();
		DebugLog.log("================================");
	}
}
