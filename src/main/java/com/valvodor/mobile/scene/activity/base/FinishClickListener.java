package com.valvodor.mobile.scene.activity.base;

import android.view.View;

  /**
   * Bound to the optional header back button in BaseActivity.onCreate; a tap finishes the
   * activity.
   */
  class FinishClickListener implements View.OnClickListener{
	
	final BaseActivity activity;
	    FinishClickListener(BaseActivity activity){
	    	this.activity = activity;
	    }

		@Override
		public void onClick(View v) {
			this.activity.finish();
		}
	    
}
