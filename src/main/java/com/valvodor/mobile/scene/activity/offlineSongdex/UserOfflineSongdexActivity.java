/*
 * Hosts the offline songdex page in the sidebar activity shell. The base class asks for the
 * content view and the fragment; this class adds a back title button, passes back presses on to
 * AppUtil after the default handling, and records a page number.
 */
package com.valvodor.mobile.scene.activity.offlineSongdex;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.valvodor.share.R;

import com.valvodor.mobile.scene.activity.base.BaseFragment;
import com.valvodor.mobile.scene.activity.base.BaseSideBarActivity;
import com.valvodor.mobile.scene.util.AppUtil;
import com.valvodor.mobile.scene.util.PageTracker;

public class UserOfflineSongdexActivity extends BaseSideBarActivity {

	public static void launch(Context context) {
		context.startActivity(new Intent(context,
				UserOfflineSongdexActivity.class));
	}

	@Override
	protected View getContentView() {
		return findViewById(R.id.root);
	}

	@Override
	protected BaseFragment createFragment() {
		return new UserOfflineSongdexFragmentBase();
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
		// Set on every resume, so the tracker shows this page again after the user returns from
		// another one.
		PageTracker.currentPage = 25;
	}
}
