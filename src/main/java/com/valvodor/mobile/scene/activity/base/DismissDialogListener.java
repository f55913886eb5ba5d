package com.valvodor.mobile.scene.activity.base;

import android.content.DialogInterface;

  /**
   * Negative-button handler for the exit dialog in showExitDialog; it only dismisses the dialog
   * and leaves the activity running.
   */
  class DismissDialogListener implements DialogInterface.OnClickListener{
	  
    final BaseSideBarActivity activity;
    
	DismissDialogListener(BaseSideBarActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

}
