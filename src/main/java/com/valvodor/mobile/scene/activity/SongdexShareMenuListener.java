/*
 * Dialog item callback for the share menu.
 */
package com.valvodor.mobile.scene.activity;

import android.content.DialogInterface;

/**
 * A platform picked in the share menu.
 */
class SongdexShareMenuListener implements DialogInterface.OnClickListener {
	final SongdexDetailShareActivity activity;

	SongdexShareMenuListener(SongdexDetailShareActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The menu is closed before the share starts, so the list does not stay over what follows.
		dialog.dismiss();
		activity.shareTo(which);
	}
}
