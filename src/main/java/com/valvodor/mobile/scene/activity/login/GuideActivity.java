/*
 * BaseActivity screen whose only action is the start button, which calls finishGuide through
 * GuideStartClickListener.
 */
package com.valvodor.mobile.scene.activity.login;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.valvodor.mobile.scene.R;
import com.valvodor.mobile.scene.activity.base.BaseActivity;
import com.valvodor.mobile.scene.activity.sceneactivity.SceneActivity;
import com.valvodor.mobile.scene.prefs.PrefKey;
import com.valvodor.mobile.scene.prefs.SettingsHelper;
import com.valvodor.mobile.scene.util.ActivityNavigator;

/**
 * First-run guide: a few pages swiped sideways; the start button clears the first-run flag and
 * opens the scene screen.
 */
public class GuideActivity extends BaseActivity {

	public static void start(Activity currentActivity) {
		currentActivity.startActivity(new Intent(currentActivity, GuideActivity.class));
	}

	@Override
	protected View getRootView() {
		return findViewById(R.id.login_guide_scroll);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.guide_activity;
	}

	@Override
	protected void onAfterCreate() {
		findViewById(R.id.login_guide_btn).setOnClickListener(new GuideStartClickListener(this));
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Set again on each resume so the navigator's index matches this screen whenever it is in
		// front.
		ActivityNavigator.targetIndex = 19;
	}

	final void finishGuide() {
		// The flag is written before the scene screen starts, so the guide does not show on the
		// next launch even if this one is cut short.
		SettingsHelper.putValue(PrefKey.KEY_FIRST_RUN, false);
		SceneActivity.start(this, null);
		// Finishing removes the guide from the back stack, so back from the scene screen does not
		// return here.
		finish();
	}
}
