/*
 * Handles taps on both the sleep-timer button and the countdown text: it reports the left-menu
 * time click, then hands over to BaseSideBarActivity.btnAutoStopTimerClicked.
 */
package com.valvodor.mobile.scene.activity.base;

import android.view.View;

import com.valvodor.mobile.scene.util.ClickEventReporter;

class AutoStopClickListener implements View.OnClickListener {
	final BaseSideBarActivity activity;

	AutoStopClickListener(BaseSideBarActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		ClickEventReporter.onLeftMenuTimeClick(this.activity
				.getApplicationContext());
		this.activity.btnAutoStopTimerClicked(view);

	}

}
