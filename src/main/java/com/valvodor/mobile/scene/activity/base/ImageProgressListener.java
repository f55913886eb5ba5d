package com.valvodor.mobile.scene.activity.base;

import android.view.View;

import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;

/**
 * Progress listener passed with the sidebar avatar request in refreshUserInfo. Its
 * onProgressUpdate body is empty, so progress reports have no effect.
 */
class ImageProgressListener implements ImageLoadingProgressListener{
  final BaseSideBarActivity activity;
	   ImageProgressListener(BaseSideBarActivity activity){
	   	this.activity = activity;
	   }

		@Override
		public void onProgressUpdate(String arg0, View arg1, int arg2,
				int arg3) {

		}
	
	    }
