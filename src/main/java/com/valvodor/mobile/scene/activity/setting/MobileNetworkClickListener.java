/*
 * Passes each click on its view to the settings fragment's onMobileNetworkClick handler and adds
 * no logic.
 */
package com.valvodor.mobile.scene.activity.setting;

import android.view.View;

final class MobileNetworkClickListener implements View.OnClickListener {

	final SettingActivityFragment fragment;

	MobileNetworkClickListener(SettingActivityFragment f) {
		fragment = f;
	}

	@Override
	public void onClick(View v) {
		fragment.onMobileNetworkClick(v);
	}
}
