/*
 * Fragment base that caches its host as a BaseActivity, set in onAttach and again in onCreate.
 * getBaseActivity falls back to getActivity when the cache is empty. getHostActivity returns the
 * cache as is, which is null before attach.
 */
package com.valvodor.mobile.scene.activity.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;

public abstract class BaseFragment extends Fragment {
	
	private BaseActivity hostActivity; 
	
	public BaseActivity getBaseActivity(){
		if(hostActivity == null){
			hostActivity =  (BaseActivity)this.getActivity();
		}
		
		return hostActivity;
	}
	
	public Activity getHostActivity(){
		
		return this.hostActivity;
	}
	
	
	 @Override
	    public void onAttach(Activity activity) {
	        super.onAttach(activity);
	        hostActivity = (BaseActivity) activity;
	  }
	  @Override
	  public void onCreate(Bundle savedInstanceState) {
	      super.onCreate(savedInstanceState);
	      hostActivity = (BaseActivity)getActivity();
	  }


}
