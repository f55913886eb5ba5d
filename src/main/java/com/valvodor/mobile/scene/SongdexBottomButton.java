/*
 * Compound view: a LinearLayout that inflates layout_songdex_bottom_button into itself. It exposes
 * two setters, one for each of its firstText and secondText views. Every constructor runs
 * initViews, so both text fields are set before any setter can be called.
 */
package com.valvodor.mobile.scene;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class SongdexBottomButton extends LinearLayout {

	private TextView firstText;
	private TextView secondText;

	public SongdexBottomButton(Context context) {
		super(context);
		initViews();
	}

	public SongdexBottomButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}

	@SuppressLint("NewApi")
	public SongdexBottomButton(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		initViews();
	}

	private void initViews() {

		LayoutInflater inflater = (LayoutInflater) getContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// With attachToRoot false, inflate returns the layout's own root, so findViewById searches
		// it and addView below attaches it exactly once.
		View layout = inflater.inflate(R.layout.layout_songdex_bottom_button,
				SongdexBottomButton.this, false);

		firstText = (TextView) layout.findViewById(R.id.firstText);
		secondText = (TextView) layout.findViewById(R.id.secondText);

		// Both labels start empty but visible.
		firstText.setText("");
		firstText.setVisibility(View.VISIBLE);

		secondText.setText("");
		secondText.setVisibility(View.VISIBLE);

		this.addView(layout);

	}

	public void setTxt1(String txt) {
		firstText.setText(txt);
		firstText.invalidate();
	}

	public void setTxt2(String txt) {
		secondText.setText(txt);
		secondText.invalidate();
	}

}
