package com.valvodor.mobile.scene.activity.base;

import android.content.DialogInterface;

  /**
   * Positive-button handler for the exit dialog in showExitDialog; confirming runs the activity's
   * logout, which releases playback state and exits.
   */
  class ExitConfirmListener implements DialogInterface.OnClickListener{
    final BaseSideBarActivity activity;
	ExitConfirmListener(BaseSideBarActivity activity){
		this.activity =activity;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		
		
		this.activity.logout();
		
	}
}
