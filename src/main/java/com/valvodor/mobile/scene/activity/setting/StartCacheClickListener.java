/*
 * Passes each click on its view to the settings fragment's onStartCacheClick handler and does
 * nothing else here.
 */
package com.valvodor.mobile.scene.activity.setting;

import android.view.View;

final class StartCacheClickListener implements View.OnClickListener {

	final SettingActivityFragment fragment;

	StartCacheClickListener(SettingActivityFragment f) {
		fragment = f;
	}

	@Override
	public void onClick(View v) {
		fragment.onStartCacheClick(v);
	}
}
