/*
 * Forwards each click on its view to the settings fragment's onLanguageClick handler, holding
 * nothing else.
 */
package com.valvodor.mobile.scene.activity.setting;

import android.view.View;

final class LanguageClickListener implements View.OnClickListener {

	final SettingActivityFragment fragment;

	LanguageClickListener(SettingActivityFragment f) {
		fragment = f;
	}

	@Override
	public void onClick(View v) {
		fragment.onLanguageClick(v);
	}
}
