/*
 * Passes each click on its view to the settings fragment's onAutoStartClick handler, holding
 * nothing else.
 */
package com.valvodor.mobile.scene.activity.setting;

import android.view.View;

final class AutoStartClickListener implements View.OnClickListener {

	final SettingActivityFragment fragment;

	AutoStartClickListener(SettingActivityFragment f) {
		fragment = f;
	}

	@Override
	public void onClick(View v) {
		fragment.onAutoStartClick(v);
	}
}
