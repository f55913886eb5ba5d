/*
 * ScrollView that reports each vertical position it receives through onOverScrolled to a single
 * IndexListener set by setOnScrollListener.
 */
package com.valvodor.mobile.scene.activity.sceneactivity;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class SceneActivityScrollView extends ScrollView {
	private IndexListener scrollListener = null;

	public SceneActivityScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public SceneActivityScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SceneActivityScrollView(Context context) {
		super(context);
	}

	@Override
	protected void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
		super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
		// Without a listener, scrolling still works but nothing is reported; setting a new
		// listener replaces the old one.
		if (scrollListener != null)
		    scrollListener.onIndexChanged(scrollY);

	}

	public void setOnScrollListener(IndexListener listener) {
		this.scrollListener = listener;
	}
}
