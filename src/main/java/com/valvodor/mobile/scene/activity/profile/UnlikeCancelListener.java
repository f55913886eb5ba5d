/*
 * Negative button of the unlike dialog: only closes the dialog, so the song stays liked and its
 * row stays listed.
 */
package com.valvodor.mobile.scene.activity.profile;

import android.content.DialogInterface;

class UnlikeCancelListener implements DialogInterface.OnClickListener {
    final LikedSongsChildClickListener owner;
	
	UnlikeCancelListener(LikedSongsChildClickListener owner) {
        this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
