/*
 * Base activity that sets the layout, a per-activity exit receiver and the header back button in
 * onCreate, and offers subclasses empty hooks around each lifecycle step. A song-state receiver,
 * built by ReceiverBindings from getReceiverBindInfos plus a fixed song-state binding, is
 * registered in onResume and unregistered in onPause, so onSongStateChanged fires only while the
 * activity is resumed. The exit receiver lives from onCreate to onDestroy, where the view tree
 * from getRootView is also released. Create, start, resume and pause call super first; stop and
 * destroy run their hooks first.
 */
package com.valvodor.mobile.scene.activity.base;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;

import com.valvodor.mobile.app.PlaybackState;
import com.valvodor.mobile.scene.R;
import com.valvodor.mobile.scene.activity.player.PlayerActivity;
import com.valvodor.mobile.scene.receiver.BaseReceiver;
import com.valvodor.mobile.scene.util.AppLog;
import com.valvodor.mobile.scene.util.SceneUtil;
import com.valvodor.mobile.scene.util.device.DeviceUtil;
import com.valvodor.mobile.scene.util.text.StringUtil;

import java.util.ArrayList;

public abstract class BaseActivity extends BaseActivityNew{
	private BaseReceiver receiver;
	private BroadcastReceiver exitReceiver;
	
	/**
	 * Walks the tree depth-first. It clears each background drawable's callback so the drawable no
	 * longer points back at its view, and it empties each ViewGroup only after its children have
	 * been processed.
	 */
	private void releaseViews(View view){
		
		if(view != null ){
			
			if(view.getBackground() != null){
				view.getBackground().setCallback(null);
				if(PlaybackState.isLogEnabled()) {
				AppLog.debug(BaseActivity.class.getSimpleName(), "set view.background.setCallback(null)");
				}
			}
			
			if(view instanceof android.view.ViewGroup){
				ViewGroup viewGroup = (android.view.ViewGroup)view;
				int vgCount = viewGroup.getChildCount();
				
				for (int i = 0; i < vgCount; i++) {
					View  vgView = viewGroup.getChildAt(i);
					releaseViews(vgView);
                }
                
                // AdapterView's removeAllViews throws UnsupportedOperationException, so an adapter
                // view's children are recursed into but left attached.
                if(!(view instanceof android.widget.AdapterView)){
                	if(PlaybackState.isLogEnabled()) {
                	AppLog.debug(BaseActivity.class.getSimpleName(), "viewGroup.removeAllViews()...");
                	}
                	viewGroup.removeAllViews();
                }
               
			}
		}
	}
    
	/**
	 * Package-private entry used by ExitReceiver to close this activity when the exit broadcast
	 * arrives.
	 */
	void finishActivity() {
		finish();
	}

	/**
	 * A fresh receiver is created on every resume. If registerAll reports failure, the field is
	 * cleared so that onPause does not try to unregister it.
	 */
	private void registerReceiver2() {
		receiver = new ReceiverBindings(this);
		boolean result = receiver.registerAll(this);
		if (!result) {
			receiver = null;
		}
	}

	protected abstract View getRootView();

	protected void onSongStateChanged(Intent intent) {
	}

	protected void onInitData(Bundle savedInstanceState) {
	}
	
	protected void onStartTasks(){
	}

	/**
	 * Runs last in onCreate, after the header back button is bound.
	 */
	protected void onAfterCreate() {
	}
	
	
	public void setTitle2(int titleId){

		// Does nothing when the layout has no header title view. Errors from setText, such as an
		// unknown resource id, are swallowed.
		TextView titleTextVew = (android.widget.TextView)this.findViewById(R.id.activity_header_title);
		
		if(titleTextVew != null){
			try{
				titleTextVew.setText(titleId);
			}catch(Exception returnEx){
			}
		}
	}
	
	protected void setActionButtonText(String actionName){
		// A blank name leaves the header action button unchanged.
		if(!StringUtil.isBlank(actionName)){
		  Button headerActionBtn = (Button)this.findViewById(R.id.activity_header_action_btn);
		  
		  if(headerActionBtn != null){
			  headerActionBtn.setText(actionName);
		  }
		}
	}
	
	
	
	public void back(View view){

		finish();
	}
	/**
	 * Extra bindings a subclass wants; null means none. ReceiverBindings adds the song-state
	 * binding to the returned list itself, so the list is modified in place.
	 */
	protected ArrayList getReceiverBindInfos() {
		return null;
	}

	protected abstract int getLayoutId();

	protected void onBeforeDestroy() {
	}

	protected void onBeforeStop() {
	}

	protected void onBeforeResume() {
	}

	protected void onBeforePause() {
	}

	public DisplayMetrics getScreenMetrics() {
		return DeviceUtil.getDisplayMetrics2();
	}

	protected boolean isLoggedIn() {
		return SceneUtil.isLoggedIn();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A layout id of 0 skips setContentView and leaves the content to the subclass.
		if (getLayoutId() != 0) {
			setContentView(getLayoutId());
		}

		if(PlaybackState.isLogEnabled()) {
		AppLog.debug(getClass().getName(), "---------- onCreate()");
		}
		PlaybackState.activityCreated = false;

		onInitData(savedInstanceState);

		this.registerExitReceiver();


		// The header back button is optional; layouts without it get no finish listener.
		View backViewButton = this.findViewById(R.id.activity_header_back_btn);
		if(backViewButton != null){
			backViewButton.setOnClickListener(new FinishClickListener(this));
			
		}
		onAfterCreate();

	}



	@Override
	protected void onDestroy() {
		if(PlaybackState.isLogEnabled()) {
		AppLog.debug(getClass().getName(), "---------- onDestroy()");
		}
		this.onBeforeDestroy();

		View curView = this.getRootView();
		if(curView != null){
		 releaseViews(curView);
		}

		// This pairs with registerExitReceiver in onCreate, so the exit receiver stays registered
		// for the activity's whole life, not only while it is resumed.
		unregisterReceiver(exitReceiver);

		super.onDestroy();

	}

	@Override
	protected void onPause() {
		super.onPause();

		// This is null when registration failed in onResume.
		if (receiver != null) {
			try{
			  unregisterReceiver(this.receiver);
			}catch(Exception e){
        e.printStackTrace();
			}
			receiver = null;
		}
		
		// onBeforePause runs after super.onPause. Its exceptions are printed rather than
		// propagated.
		try{
		 this.onBeforePause();
		}catch (Exception returnEx) {
			returnEx.printStackTrace();
		}
	}


	@Override
	protected void onResume() {
		super.onResume();
		// Registration happens before onBeforeResume, so subclass resume code runs with song-state
		// broadcasts already bound.
		this.registerReceiver2();
		this.onBeforeResume();
	}


	@Override
	protected void onStart() {
		super.onStart();
		
		// Exceptions and OutOfMemoryError from onStartTasks are caught and dropped, so failures
		// there do not escape onStart.
		try{
          if(PlaybackState.isLogEnabled()) {
        	AppLog.debug(getClass().getName(), "---------- onStart()");
          }

          onStartTasks();
		}catch(OutOfMemoryError oom){
		}catch(Exception e){
		}
		

	}


	@Override
	protected void onStop() {
		if(PlaybackState.isLogEnabled()) {
		AppLog.debug(getClass().getName(), "---------- onStop()");
		}
		this.onBeforeStop();
		
		super.onStop();
	}




	public void openPlayer() {
		Intent intent = new Intent(this, PlayerActivity.class);
		intent.setFlags(
				Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
		startActivity(intent);
		// The event is tracked only when PlaybackState has a current songdex; that songdex's title
		// becomes the action name.
		if (PlaybackState.getCurrentSongdex() != null) {
			this.trackEvent("UI", "播放器-展现",
					PlaybackState.getCurrentSongdex().title, 0L);
		}
	
	}


  public void registerExitReceiver(){  
    
	  exitReceiver =  new ExitReceiver(BaseActivity.this);
	  IntentFilter intentFilter = new IntentFilter();    
	  // The action is the package name plus ".ExitListenerReceiver". Every live BaseActivity
	  // registers for the same action, so one such broadcast finishes all of them.
	  intentFilter.addAction(this.getPackageName()+"."+"ExitListenerReceiver");  
	  this.registerReceiver(exitReceiver,intentFilter);    
  }  

  
	
	
}
