/*
 * Sends clicks on its view to the settings fragment's onAutoStopClick handler and does nothing
 * else.
 */
package com.valvodor.mobile.scene.activity.setting;

import android.view.View;

final class AutoStopClickListener implements  View.OnClickListener {

	final SettingActivityFragment fragment;

	AutoStopClickListener(SettingActivityFragment f) {
		fragment = f;
	}

	@Override
	public void onClick(View v) {
		fragment.onAutoStopClick(v);
	}
}
