/*
 * Dialog button listener whose onClick does nothing, so a press has only the dialog's own effect.
 */
package com.valvodor.mobile.scene.activity.setting;

import android.content.DialogInterface;

final class NoOpDialogListener implements DialogInterface.OnClickListener {

	final SettingActivityFragment fragment;

	NoOpDialogListener(SettingActivityFragment f) {
		fragment = f;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {

	}
}
