/*
 * Makes a TextView draw its text bold by setting the Paint's fake-bold flag, which every
 * constructor does.
 */
package com.valvodor.mobile.scene.component.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class BoldTextView extends TextView {
	public BoldTextView(Context context) {
		super(context);
		applyBoldStyle();
	}

	public BoldTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		applyBoldStyle();
	}

	public BoldTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		applyBoldStyle();
	}
	
	private void applyBoldStyle() {
        // Fake bold thickens the glyph strokes, so it works even when the font has no bold face.
        getPaint().setFakeBoldText(true);
	}
	
}
