/*
 * Image loading listener that keeps SimpleImageLoadingListener's default, empty callbacks for
 * every event.
 */
package com.valvodor.mobile.scene.activity.base;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * Adds no callbacks of its own; it only holds the side bar activity.
 */
class AvatarLoadingListener extends SimpleImageLoadingListener {
	final BaseSideBarActivity activity;

	AvatarLoadingListener(BaseSideBarActivity activity) {
		this.activity = activity;
	}
}
