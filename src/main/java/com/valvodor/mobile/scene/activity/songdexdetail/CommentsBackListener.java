/*
 * Sends the on-screen back button through onBackPressed, so it behaves exactly like the system
 * back key.
 */
package com.valvodor.mobile.scene.activity.songdexdetail;

import android.view.View;

/**
 * Back button of the comments screen; onBackPressed hands the new comments back.
 */
class CommentsBackListener implements View.OnClickListener {
	final SongdexCommentsActivity activity;

	CommentsBackListener(SongdexCommentsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.onBackPressed();
	}
}
