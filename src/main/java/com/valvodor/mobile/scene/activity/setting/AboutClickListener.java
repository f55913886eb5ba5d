/*
 * Forwards clicks on the view it is attached to straight to the settings fragment's onAboutClick
 * handler.
 */
package com.valvodor.mobile.scene.activity.setting;

import android.view.View;

final class AboutClickListener implements View.OnClickListener {

	final SettingActivityFragment fragment;

	AboutClickListener(SettingActivityFragment f) {
		fragment = f;
	}

	@Override
	public void onClick(View v) {
		fragment.onAboutClick(v);
	}
}
