/*
 * Lowest activity base: it fetches the WindowManager in onCreate, forwards pause and resume to
 * StatsAgent, and on every start shows or hides a dimming night overlay according to the
 * night-mode flag in CachePrefs. The overlay is one TextView per activity, created lazily and
 * added to or removed from the window through wm. That is why onCreate must have run before
 * showNightOverlay.
 */
package com.valvodor.mobile.scene.activity.base;

import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.TextView;

import com.valvodor.mobile.scene.util.CachePrefs;
import com.stats.agent.StatsAgent;

public abstract class BaseActivityNew extends FragmentActivity {
  WindowManager wm;
  
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Finishes the activity when the newly delivered intent carries a "flag" extra of 1.
		if (intent.getIntExtra("flag", 0) == 1) {
			this.finish();
		}

	}

	@Override
	protected void onPause() {
		super.onPause();
		try {
			// StatsAgent failures are ignored so they cannot interrupt the lifecycle.
			StatsAgent.onPause(this);
		} catch (Exception e) {
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		try {
			StatsAgent.onResume(this);
		} catch (Exception e) {
		}
	}


	@Override
	protected void onStart() {
		super.onStart();
	  // The flag is checked on every start, so a mode changed in another screen takes effect when
	  // this one returns.
	  if(CachePrefs.isNightMode(getApplicationContext())){
	    this.showNightOverlay();
	  }else{
		  hideNightOverlay();
	  }

	}
	
	
  TextView overlayView = null;
	
	// Covers the window with a translucent dark layer that ignores touches.
	public void showNightOverlay(){
		try {
			// A full-window application layer that neither takes focus nor receives touches, so
			// input reaches the activity beneath.
			WindowManager.LayoutParams t1 = new WindowManager.LayoutParams();
			t1.type = WindowManager.LayoutParams.TYPE_APPLICATION;
			t1.format = PixelFormat.TRANSLUCENT;
			t1.width = WindowManager.LayoutParams.MATCH_PARENT;
			t1.height = WindowManager.LayoutParams.MATCH_PARENT;
			t1.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
					| WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
			t1.gravity = Gravity.BOTTOM;
			// The view survives hideNightOverlay and is reused on the next show. 0x80000000 is
			// black at about half alpha.
			if(overlayView == null){
			  overlayView = new TextView(this);
			  overlayView.setBackgroundColor(0x80000000);
			}
			// Any exception from addView is swallowed, which leaves the screen undimmed.
			wm.addView(overlayView, t1);
		} catch (Exception e) {
		}
	}

	   
	public void hideNightOverlay(){

	  // Removal errors, such as the view not being attached, are ignored, and overlayView is kept
	  // for reuse.
	  if(overlayView != null){
		try{
		  this.wm.removeView(overlayView);
		}catch(Exception e){
			
		}
	  }
	}
	
	
	/**
	 * Event hook; its body is empty here, so only subclass overrides have an effect.
	 */
	public void trackEvent(String categoryID,String categoryName, 
			String actionName, Long devValue){
	}

}
