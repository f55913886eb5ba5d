/*
 * Shows the storage dialog for a checkbox change unless the fragment is busy; a change arriving
 * while busy is consumed and clears the flag instead.
 */
package com.valvodor.mobile.scene.activity.setting;

import android.widget.CompoundButton;

final class MobileNetworkCheckedListener implements CompoundButton.OnCheckedChangeListener {

	final SettingActivityFragment fragment;

	MobileNetworkCheckedListener(SettingActivityFragment f) {
		fragment = f;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (!fragment.busy) {
			fragment.busy = true;
			fragment.showStorageDialog(fragment.getActivity(), isChecked);
		} else {
			fragment.busy = false;
		}

	}
}
