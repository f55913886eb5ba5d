/*
 * Image loader listener for the launch ad that overrides only the failure callback, so a
 * successful or cancelled load leaves the view as it is.
 */
package com.valvodor.mobile.scene.activity;

import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * Hides the launch ad again when its image cannot be loaded.
 */
class AdImageLoadingListener extends SimpleImageLoadingListener {
	final LaunchActivity activity;

	AdImageLoadingListener(final LaunchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
		// GONE rather than INVISIBLE, so the failed ad gives up its space in the layout.
		view.setVisibility(View.GONE);
	}
}
