/*
 * Click listener that holds the settings fragment and calls its share method on every click, with
 * no checks.
 */
package com.valvodor.mobile.scene.activity.setting;

import android.view.View;

/**
 * The share row (setting_share): shares the app.
 */
final class SdCardRowClickListener implements View.OnClickListener {

	final SettingActivityFragment fragment;

	SdCardRowClickListener(SettingActivityFragment f) {
		fragment = f;
	}

	@Override
	public void onClick(View v) {
		fragment.share();
	}
}
