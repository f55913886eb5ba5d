/*
 * Forwards each click on its view to the settings fragment's onClearCacheClick handler and adds no
 * logic.
 */
package com.valvodor.mobile.scene.activity.setting;

import android.view.View;

final class ClearCacheClickListener implements View.OnClickListener {

	final SettingActivityFragment fragment;

	ClearCacheClickListener(SettingActivityFragment f) {
		fragment = f;
	}

	@Override
	public void onClick(View v) {
		fragment.onClearCacheClick(v);
	}
}
