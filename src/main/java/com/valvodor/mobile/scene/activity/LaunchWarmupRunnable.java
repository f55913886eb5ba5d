/*
 * Logs screen metrics, then opens the writable database; an exception is printed, and one from the
 * metrics step skips the database open.
 */
package com.valvodor.mobile.scene.activity;

import com.valvodor.mobile.scene.db.DbManager;
import com.valvodor.mobile.scene.util.device.DeviceUtil;

class LaunchWarmupRunnable implements Runnable {

	final LaunchActivity activity;

	LaunchWarmupRunnable(final LaunchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		try {
			DeviceUtil.logScreenMetrics();
			DbManager.openWritableDb();
		} catch (final Exception e) {
			e.printStackTrace();
		}
	}
}
