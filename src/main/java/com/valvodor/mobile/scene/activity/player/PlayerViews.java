/*
 * Holds the lyric container and lyric list looked up inside the player root view; PlayerActivity
 * fills it once in initHelpers and checks both fields for null before use.
 */
package com.valvodor.mobile.scene.activity.player;

import android.view.View;
import android.widget.ListView;

import com.valvodor.mobile.scene.R;
import com.valvodor.mobile.scene.activity.base.BaseActivityNew;

class PlayerViews {

	View lyricContainer;
	ListView lyricList;

	public void bindViews(View playerView, BaseActivityNew baseActivityNew) {
		this.lyricContainer = playerView.findViewById(R.id.playerx_lyric_layout);
		this.lyricList = (ListView) playerView.findViewById(R.id.playerx_lyric_list);
	}
}
