/*
 * Wraps ImageLoader's displayImage with two option sets from ImageLoaderHelper, so callers choose
 * cover or avatar handling by method rather than by building options.
 */
package com.valvodor.mobile.scene.component.ui.strongimageview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.valvodor.mobile.scene.util.ImageLoaderHelper;

/**
 * ImageView that loads its picture from a URL through the app's image loader.
 */
public class StrongImageView extends ImageView {

	public StrongImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** Cover images: cached in memory and on disk. */
	public void setImageUrl(String url) {
		// Uses ImageLoader's shared instance, which must be initialised before this runs.
		ImageLoader.getInstance().displayImage(url, this, ImageLoaderHelper.getDefaultOptions());
	}

	/** Avatars: round, with the avatar placeholder. */
	public void loadImage(String url) {
		ImageLoader.getInstance().displayImage(url, this, ImageLoaderHelper.getCircleOptions());
	}
}
