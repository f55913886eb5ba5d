/*
 * Click listener that passes the start button's tap to GuideActivity.finishGuide, whichever view
 * was tapped.
 */
package com.valvodor.mobile.scene.activity.login;

import android.view.View;

/**
 * The guide's start button.
 */
class GuideStartClickListener implements View.OnClickListener {
	final GuideActivity activity;

	GuideStartClickListener(GuideActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finishGuide();
	}
}
