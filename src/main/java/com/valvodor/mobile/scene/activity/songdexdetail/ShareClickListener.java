/*
 * Runs the fragment's share flow for the clicked view, then reports the bottom-bar share click for
 * analytics against the host activity.
 */
package com.valvodor.mobile.scene.activity.songdexdetail;

import android.view.View;

import com.valvodor.mobile.scene.util.ClickEventReporter;

class ShareClickListener implements View.OnClickListener {
	
	final SongdexDetailActivityFragment fragment;
	
	ShareClickListener(SongdexDetailActivityFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.shareSongdex(v);
		ClickEventReporter.onSongDexBottomShareClick(fragment.getHostActivity2());
	} 

}
