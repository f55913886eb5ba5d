/*
 * Forwards a click to the fragment's onEmptyHook, whichever view was clicked.
 */
package com.valvodor.mobile.scene.activity.songdexdetail;

import android.view.View;

class RefreshClickListener implements View.OnClickListener {
	
	final SongdexDetailActivityFragment fragment;
	
	RefreshClickListener(SongdexDetailActivityFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.onEmptyHook();
	}

}
