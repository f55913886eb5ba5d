/*
 * Forwards a click to the fragment's playAll, passing the clicked view along unchanged.
 */
package com.valvodor.mobile.scene.activity.songdexdetail;

import android.view.View;

class ButtonClickListener implements View.OnClickListener {
	
	final SongdexDetailActivityFragment fragment;
	
	ButtonClickListener(SongdexDetailActivityFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.playAll(v);
	} 

}
