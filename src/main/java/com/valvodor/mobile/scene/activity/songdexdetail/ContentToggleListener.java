/*
 * Retry click for the empty view: it shows the content layout, hides the empty one and reloads the
 * songdex.
 */
package com.valvodor.mobile.scene.activity.songdexdetail;

import android.view.View;
import android.widget.RelativeLayout;

class ContentToggleListener implements View.OnClickListener {
	
	final SongdexDetailActivity activity;
	
	private final RelativeLayout contentLayout;
	
	private final RelativeLayout emptyLayout;
	
	private final long ugcId;
	
	private final long ugcAuthor;

	ContentToggleListener(SongdexDetailActivity activity, RelativeLayout contentLayout, RelativeLayout emptyLayout, long ugcId, long ugcAuthor) {
		this.activity = activity;
		this.contentLayout = contentLayout;
		this.emptyLayout = emptyLayout;
		this.ugcId = ugcId;
		this.ugcAuthor = ugcAuthor;
	}

	@Override
	public void onClick(View view) {
		contentLayout.setVisibility(View.VISIBLE);
		emptyLayout.setVisibility(View.INVISIBLE);
		// Both ids must be positive to fetch that songdex by id; otherwise, for example with -1
		// and -1, the scene's songdexes are loaded with the activity's current auto-play flag.
		if (ugcId > 0 && ugcAuthor > 0) {
			activity.loadSongdexById(ugcId, ugcAuthor);
		} else {
			activity.loadSongdexFromScene(activity.needAutoPlay);
		} 
	}

}
