/*
 * Sidebar-shell activity for the offline cache settings. It supplies container_set as content,
 * creates the settings fragment and adds a back title button. It passes back presses on to AppUtil
 * after the default handling and records its page number on each resume.
 */
package com.valvodor.mobile.scene.activity.setting;

import android.os.Bundle;
import android.view.View;

import cn.valvodor.share.R;

import com.valvodor.mobile.scene.activity.base.BaseFragment;
import com.valvodor.mobile.scene.activity.base.BaseSideBarActivity;
import com.valvodor.mobile.scene.util.AppUtil;
import com.valvodor.mobile.scene.util.PageTracker;

public class OfflineActivity extends BaseSideBarActivity {
	@Override
	public View getContentView() {
		return findViewById(R.id.container_set);
	}
	
	@Override
	protected BaseFragment createFragment() {
		return new OfflineActivityFragment();
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		AppUtil.handleBack(this);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setupTitleButton(R.id.btn_back, R.drawable.btn_back_background);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		PageTracker.currentPage = 4;
	}
}
