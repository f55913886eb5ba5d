/*
 * Dialog row callback that maps the tapped position to a value from the array it was built with.
 */
package com.valvodor.mobile.scene.activity.base;

import android.content.DialogInterface;

/**
 * Sleep-timer choice: the tapped row's minutes (0 turns the timer off) are applied and the
 * dialog closes.
 */
class SideBarItemClickListener implements DialogInterface.OnClickListener {
	final BaseSideBarActivity activity;
	final int[] values;

	SideBarItemClickListener(BaseSideBarActivity activity, int[] values) {
		this.activity = activity;
		this.values = values;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// values must line up with the dialog's rows; with values {0, 30, 60}, tapping the third
		// row applies 60.
		activity.setAutoStop(values[which]);
		dialog.dismiss();
	}
}
