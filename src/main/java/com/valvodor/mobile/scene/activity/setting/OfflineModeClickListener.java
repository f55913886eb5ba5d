/*
 * Sends each click on its view to the settings fragment's onOfflineModeClick handler and does
 * nothing else.
 */
package com.valvodor.mobile.scene.activity.setting;

import android.view.View;

final class OfflineModeClickListener implements View.OnClickListener {

	final SettingActivityFragment fragment;

	OfflineModeClickListener(SettingActivityFragment f) {
		fragment = f;
	}

	@Override
	public void onClick(View v) {
		fragment.onOfflineModeClick(v);
	}
}
