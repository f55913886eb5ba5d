package com.valvodor.mobile.scene.activity.base;

import android.view.View;

import com.valvodor.mobile.scene.util.ClickEventReporter;

/**
 * Bound to the menu icon on each onStart by bindMenuButton. A tap opens the drawer, refreshing
 * user info first, and then reports the click.
 */
class OpenDrawerClickListener implements View.OnClickListener{
     final BaseSideBarActivity activity;
	 OpenDrawerClickListener(BaseSideBarActivity activity){
		 this.activity = activity;
	 }
		@Override
		public void onClick(View v) {
			this.activity.toggleDrawer(true);
			ClickEventReporter.onLeftMenuSceneClick(
					this.activity);
		}
 }
