/*
 * Caches the child views of one recent-songdex row, so RecentSongdexAdapter looks them up once per
 * inflated view rather than on every bind.
 */
package com.valvodor.mobile.scene.activity.profile;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

class RecentSongdexViewHolder {

	ImageView singleCover;
	View multiCoverGroup;
	ImageView cover1;
	ImageView cover2;
	ImageView cover3;
	ImageView cover4;
	TextView titleView;
	TextView descView;
	TextView authorView;
	TextView durationView;
	ImageButton actionButton;
}
