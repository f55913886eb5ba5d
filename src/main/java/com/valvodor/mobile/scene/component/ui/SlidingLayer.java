/*
 * A frame that starts invisible. openLayer and closeLayer make it visible or hidden and move it
 * sideways by its own width. While it is open it takes every touch, and with close-on-tap enabled
 * a finished tap closes it.
 */
package com.valvodor.mobile.scene.component.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Panel laid over a screen that opens and closes by sliding in from its side. Stick-to values:
 * -1 right, -2 left (the side it slides in from).
 */
public class SlidingLayer extends FrameLayout {
	/**
	 * Any value other than -2 slides in from the right.
	 */
	private int stickTo = -1;
	private boolean closeOnTap;
	private boolean opened;

	public SlidingLayer(Context context, AttributeSet attrs) {
		super(context, attrs);
		setVisibility(View.INVISIBLE);
	}

	public void setStickTo(int stickTo) {
		this.stickTo = stickTo;
	}

	public void setCloseOnTapEnabled(boolean closeOnTap) {
		this.closeOnTap = closeOnTap;
	}

	public void setShadowWidth(int width) {
	}

	public void setShadowDrawable(Drawable drawable) {
	}

	public boolean isOpened() {
		return opened;
	}

	public void openLayer(boolean smooth) {
		slide(true, smooth);
	}

	public void closeLayer(boolean smooth) {
		slide(false, smooth);
	}

	private void slide(boolean open, boolean smooth) {
		opened = open;
		// Example: a 300-pixel-wide layer stuck right starts at +300 and animates to 0 over 250
		// ms; stuck left, it starts at -300. Before layout the width is 0, so there is no visible
		// slide.
		int offset = stickTo == -2 ? -getWidth() : getWidth();
		if (open) {
			setVisibility(View.VISIBLE);
			setTranslationX(smooth ? offset : 0);
			// A non-smooth open still goes through animate(), just with zero duration.
			animate().translationX(0).setDuration(smooth ? 250 : 0).start();
		} else {
			// Closing is always instant, even when smooth is true, and leaves the layer one width
			// off to its side.
			setVisibility(View.INVISIBLE);
			setTranslationX(offset);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (opened && closeOnTap && event.getAction() == MotionEvent.ACTION_UP) {
			closeLayer(true);
		}
		// Returning opened means the layer takes every touch while open, so nothing underneath
		// gets them.
		return opened;
	}
}
