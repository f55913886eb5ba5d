/*
 * Sends every click on the view it is attached to to the fragment's onLogoutClick.
 */
package com.valvodor.mobile.scene.activity.setting;

import android.view.View;

class SettingClickListener implements View.OnClickListener {
	final SettingActivityFragment fragment;

	SettingClickListener(SettingActivityFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.onLogoutClick(v);
	}

}
