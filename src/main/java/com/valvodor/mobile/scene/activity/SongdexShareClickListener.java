/*
 * One listener serves both buttons of the share screen and tells them apart by view id.
 */
package com.valvodor.mobile.scene.activity;

import android.view.View;

import com.valvodor.mobile.scene.R;

/**
 * Back and share buttons of SongdexDetailShareActivity.
 */
class SongdexShareClickListener implements View.OnClickListener {
	final SongdexDetailShareActivity activity;

	SongdexShareClickListener(SongdexDetailShareActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		if (view.getId() == R.id.songdex_detail_share_btn) {
			activity.showShareMenu();
		} else {
			activity.finish();
		}
	}
}
