/*
 * Click listener that closes the dialog it was built with, whichever view was clicked.
 */
package com.valvodor.mobile.scene.activity.songdexdetail;

import android.app.Dialog;
import android.view.View;

class DismissDialogListener implements View.OnClickListener {
	
	final SongdexDetailActivity activity;
	
	private final Dialog dialog;
	
	DismissDialogListener(SongdexDetailActivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {
		dialog.dismiss();
	}

}
