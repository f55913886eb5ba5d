package com.valvodor.mobile.scene.activity.player;

import android.view.View;
import android.widget.ListView;

import com.valvodor.mobile.scene.activity.base.BaseActivityNew;

/**
 * Holds the lyric views found inside the player layout; either one may be null.
 */
class PlayerViews {

	View lyricContainer;
	ListView lyricList;

	/**
	 * The activity parameter is not used.
	 */
	public void bindViews(View playerView, BaseActivityNew baseActivityNew) {
		this.lyricContainer = playerView.findViewById(0x7f09017e);
		this.lyricList = (ListView) playerView.findViewById(0x7f090181);
	}
}
