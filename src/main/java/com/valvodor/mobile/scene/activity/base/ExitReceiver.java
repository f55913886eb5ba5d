package com.valvodor.mobile.scene.activity.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import debug.DebugLog;

/**
 * Receiver that each BaseActivity registers in onCreate for the package's exit action. Any
 * matching broadcast closes that activity through finishActivity.
 */
class ExitReceiver extends BroadcastReceiver{
	final BaseActivity activity;
	  ExitReceiver(BaseActivity activity){
	  	this.activity = activity;
	  }
		
	   @Override
	   public void onReceive(Context context, Intent intent) {
		 
		 DebugLog.log("???????????????????????????????????????????????????");
		 
		 activity.finishActivity();
	  } 
	 }
