/*
 * Animation listener for the hide slide of ShareActivity's full screen editor, where only the end
 * callback does work: it replaces the animated position with real layout params so the editor
 * stays off screen after the slide.
 */
package com.valvodor.mobile.scene.activity;

import android.view.Gravity;
import android.view.animation.Animation;
import android.widget.FrameLayout;

/**
 * Once the full screen editor has slid down, parks it one screen height below the top.
 */
class FullScreenHideListener implements Animation.AnimationListener {

	final ShareActivity activity;
	private final int width;
	private final int height;

	FullScreenHideListener(final ShareActivity activity, final int width, final int height) {
		this.activity = activity;
		this.width = width;
		this.height = height;
	}

	@Override
	public void onAnimationStart(final Animation animation) {
	}

	@Override
	public void onAnimationEnd(final Animation animation) {
		// Clearing the animation first drops any transform it left on the view, so from here on
		// the position comes from the layout params alone.
		activity.fullScreenEditorLayout.clearAnimation();
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(width, height, Gravity.TOP);
		// Example: with height 1280 the top margin is 1280, so the editor's top edge lies one full
		// height down, just below a screen that tall.
		lp.topMargin = height;
		activity.fullScreenEditorLayout.setLayoutParams(lp);
	}

	@Override
	public void onAnimationRepeat(final Animation animation) {
	}
}
