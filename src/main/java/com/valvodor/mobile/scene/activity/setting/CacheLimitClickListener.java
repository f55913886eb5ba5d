/*
 * Hands each click on its view to the settings fragment's onCacheLimitClick handler and does
 * nothing else.
 */
package com.valvodor.mobile.scene.activity.setting;

import android.view.View;

final class CacheLimitClickListener implements View.OnClickListener {

	final SettingActivityFragment fragment;

	CacheLimitClickListener(SettingActivityFragment f) {
		fragment = f;
	}

	@Override
	public void onClick(View v) {
		fragment.onCacheLimitClick(v);
	}
}
