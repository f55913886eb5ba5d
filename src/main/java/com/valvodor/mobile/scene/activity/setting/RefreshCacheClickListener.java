/*
 * Starts the fragment's background task each time its view is clicked, through
 * startBackgroundTask.
 */
package com.valvodor.mobile.scene.activity.setting;

import android.view.View;

final class RefreshCacheClickListener implements View.OnClickListener {

	final SettingActivityFragment fragment;

	RefreshCacheClickListener(SettingActivityFragment f) {
		fragment = f;
	}

	@Override
	public void onClick(View v) {
		fragment.startBackgroundTask();
	}

}
