/*
 * Negative button of the cache-delete dialog: only closes the dialog, leaving the song's cache
 * status and row icon untouched.
 */
package com.valvodor.mobile.scene.activity.profile;

import android.content.DialogInterface;

class CacheDeleteCancelListener implements DialogInterface.OnClickListener {
    final LikedSongsChildClickListener owner;
	
	CacheDeleteCancelListener(LikedSongsChildClickListener owner) {
        this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
