/*
 * Holds a list row's two text views so that SceneListAdapter can refill recycled rows.
 */
package com.valvodor.mobile.scene.activity.scenelist;

import android.widget.TextView;

/**
 * 场景列表项的视图持有者
 * 
 */
class ViewHolder {
	final ChannelActivityFragment fragment;
	TextView nameView;
	TextView nameEnView;

	ViewHolder(ChannelActivityFragment fragment) {
		this.fragment = fragment;
	}
}
