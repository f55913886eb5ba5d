/*
 * Draws a 90-degree arc and moves its start angle each frame while caching is on, scheduling its
 * own next frame; turning caching off stops the loop at the next draw and leaves the view blank.
 */
package com.valvodor.mobile.scene.component.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Small arc that turns while a song is caching.
 */
public class ProgressArcView extends View {
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF bounds = new RectF();
	private boolean caching;
	private int start;

	public ProgressArcView(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(3);
		paint.setColor(0xff00df8c);
	}

	public void setCaching(boolean caching) {
		this.caching = caching;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (!caching) {
			return;
		}
		// The 2-pixel inset keeps the 3-pixel stroke inside the view's edges.
		bounds.set(2, 2, getWidth() - 2, getHeight() - 2);
		canvas.drawArc(bounds, start, 90, false, paint);
		// 10 degrees every 50 ms is a full turn in 36 frames, about 1.8 seconds.
		start = (start + 10) % 360;
		postInvalidateDelayed(50);
	}
}
