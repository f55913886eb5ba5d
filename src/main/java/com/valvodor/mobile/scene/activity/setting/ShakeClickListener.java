/*
 * Forwards each click on its view to the settings fragment's onShakeClick handler, with no logic
 * of its own.
 */
package com.valvodor.mobile.scene.activity.setting;

import android.view.View;

final class ShakeClickListener implements View.OnClickListener {

	final SettingActivityFragment fragment;

	ShakeClickListener(SettingActivityFragment f) {
		fragment = f;
	}

	@Override
	public void onClick(View v) {
		fragment.onShakeClick(v);
	}

}
