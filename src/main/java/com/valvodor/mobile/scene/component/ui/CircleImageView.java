/*
 * Draws the image through a circular clip with a rotation about the centre, and keeps scheduling
 * its own redraw while both flags are on. Either setter triggers a redraw, so the loop starts at
 * once or stops on the next frame.
 */
package com.valvodor.mobile.scene.component.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Round cover image that turns slowly while spinning is on and a cover is loaded.
 */
public class CircleImageView extends ImageView {
	private final Path clip = new Path();
	private boolean spinning;
	private boolean loaded;
	private float angle;

	public CircleImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setSpinning(boolean spinning) {
		this.spinning = spinning;
		invalidate();
	}

	public boolean isSpinning() {
		return spinning;
	}

	public void setLoaded(boolean loaded) {
		this.loaded = loaded;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// The circle uses half the shorter side. For example, a 200×120 view gets radius 60
		// centred at (100, 60), so the sides of a non-square image are cropped.
		float r = Math.min(getWidth(), getHeight()) / 2f;
		clip.reset();
		clip.addCircle(getWidth() / 2f, getHeight() / 2f, r, Path.Direction.CW);
		// Saving and restoring confine the clip and the rotation to the image drawing.
		canvas.save();
		canvas.clipPath(clip);
		canvas.rotate(angle, getWidth() / 2f, getHeight() / 2f);
		super.onDraw(canvas);
		canvas.restore();
		if (spinning && loaded) {
			// 0.5 degrees every 40 ms is 12.5 degrees a second, about 29 seconds per full turn.
			// The angle is kept when spinning stops, so the next spin resumes from it.
			angle = (angle + 0.5f) % 360;
			postInvalidateDelayed(40);
		}
	}
}
