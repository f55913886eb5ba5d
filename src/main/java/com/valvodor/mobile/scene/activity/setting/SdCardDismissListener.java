/*
 * When the SD card dialog is cancelled, for example by the back key, inverts the fragment's
 * sdCardBox checked state to undo the change.
 */
package com.valvodor.mobile.scene.activity.setting;

import android.content.DialogInterface;

final class SdCardDismissListener implements DialogInterface.OnCancelListener {

	final SettingActivityFragment fragment;

	SdCardDismissListener(SettingActivityFragment f) {
		fragment = f;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		fragment.sdCardBox.setChecked(!fragment.sdCardBox.isChecked());
	}
}
