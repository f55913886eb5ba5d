/*
 * Copies bundled song-list dump assets through SongdexHelper using the application context; a
 * failure is printed and does not propagate out of run.
 */
package com.valvodor.mobile.scene.activity;

import com.valvodor.mobile.scene.api.SongdexHelper;

class LaunchInitRunnable implements Runnable {

	final LaunchActivity activity;

	LaunchInitRunnable(final LaunchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		try {
			SongdexHelper.copySongdexDumpAssets(activity.getApplicationContext());
		} catch (final Exception e) {
			e.printStackTrace();
		}
	}
}
