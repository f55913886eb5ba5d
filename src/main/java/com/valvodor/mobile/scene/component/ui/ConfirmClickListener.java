/*
 * One instance per button; the flag fixed at construction decides which of the dialog's abstract
 * callbacks runs, and the dialog is not dismissed here.
 */
package com.valvodor.mobile.scene.component.ui;

import android.view.View;

/**
 * Hands a tap on one of ConfirmDialog's buttons to onConfirm or onCancel.
 */
class ConfirmClickListener implements View.OnClickListener {
	final ConfirmDialog dialog;
	final boolean confirm;

	ConfirmClickListener(ConfirmDialog dialog, boolean confirm) {
		this.dialog = dialog;
		this.confirm = confirm;
	}

	@Override
	public void onClick(View v) {
		if (confirm) {
			dialog.onConfirm();
		} else {
			dialog.onCancel();
		}
	}
}
