/*
 * Subclasses decide what the two buttons do. onCreate inflates the layout, copies the text fields
 * into it and wires both buttons to ConfirmClickListener. Dismissing is left to onConfirm and
 * onCancel.
 */
package com.valvodor.mobile.scene.component.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import com.valvodor.mobile.scene.R;

/**
 * Two-button dialog; the texts are set through the public fields before show().
 */
public abstract class ConfirmDialog extends Dialog {
	/**
	 * Read only in onCreate, which Dialog runs once before the first display, so changes made
	 * after the first show are not applied.
	 */
	public String title;
	public String message;
	public String negativeText;

	public ConfirmDialog(Context context) {
		super(context);
	}

	public ConfirmDialog(Context context, int theme) {
		super(context, theme);
	}

	public abstract void onConfirm();

	public abstract void onCancel();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.confirm_dialog);
		setTitle(title);
		((TextView) findViewById(R.id.custom_dialog_msg_tv)).setText(message);
		Button cancel = (Button) findViewById(R.id.custome_dialog_cancel_btn);
		// A null negativeText keeps the layout's own label. The OK button's label always comes
		// from the layout.
		if (negativeText != null) {
			cancel.setText(negativeText);
		}
		findViewById(R.id.custom_dialog_ok_btn).setOnClickListener(new ConfirmClickListener(this, true));
		cancel.setOnClickListener(new ConfirmClickListener(this, false));
	}
}
