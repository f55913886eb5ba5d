/*
 * Starts the about screen's version check, via AboutActivity.checkVersion, whenever its view is
 * clicked.
 */
package com.valvodor.mobile.scene.activity.setting;

import android.view.View;

class CheckVersionClickListener implements View.OnClickListener {

	final AboutActivity activity;

	CheckVersionClickListener(AboutActivity a) {
		activity = a;
	}

	@Override
	public void onClick(View v) {
		activity.checkVersion();
	}
}
