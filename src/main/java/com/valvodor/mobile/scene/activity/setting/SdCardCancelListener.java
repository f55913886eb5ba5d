/*
 * Cancel button of the SD card dialog: flips the fragment's sdCardBox back to its earlier state
 * when the box exists, then closes the dialog.
 */
package com.valvodor.mobile.scene.activity.setting;

import android.content.DialogInterface;

final class SdCardCancelListener implements DialogInterface.OnClickListener {

	final SettingActivityFragment fragment;

	SdCardCancelListener(SettingActivityFragment f) {
		fragment = f;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (fragment.sdCardBox != null) {
			fragment.sdCardBox.setChecked(!fragment.sdCardBox.isChecked());
		}
		dialog.dismiss();
	}
}
