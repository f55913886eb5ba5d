/*
 * Hands each click on its view to the settings fragment's onFeedbackClick handler, adding no
 * logic.
 */
package com.valvodor.mobile.scene.activity.setting;

import android.view.View;

final class FeedbackClickListener implements View.OnClickListener {

	final SettingActivityFragment fragment;

	FeedbackClickListener(SettingActivityFragment f) {
		fragment = f;
	}

	@Override
	public void onClick(View v) {
		fragment.onFeedbackClick(v);
	}
}
