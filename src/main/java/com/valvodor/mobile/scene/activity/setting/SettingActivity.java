/*
 * Side-bar activity that hosts SettingActivityFragment. The static start method launches it from
 * another activity and then applies SceneUtil's fade transition. onResume writes 5 into
 * ActivityNavigator.targetIndex every time the screen comes to the front.
 */
package com.valvodor.mobile.scene.activity.setting;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.valvodor.mobile.scene.R;
import com.valvodor.mobile.scene.activity.base.BaseFragment;
import com.valvodor.mobile.scene.activity.base.BaseSideBarActivity;
import com.valvodor.mobile.scene.util.ActivityNavigator;
import com.valvodor.mobile.scene.util.SceneUtil;

/**
 * Side-bar screen with the settings rows (network, shake, offline cache, language, timers,
 * feedback, about, logout).
 */
public class SettingActivity extends BaseSideBarActivity {

    public static void start(Activity currentActivity) {
        Intent intent = new Intent(currentActivity, SettingActivity.class);
        // With NEW_TASK, an existing task that holds this activity is brought forward and reset if
        // needed.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        currentActivity.startActivity(intent);
        SceneUtil.applyFadeTransition(currentActivity);
    }

    @Override
    protected BaseFragment createFragment() {
        return new SettingActivityFragment();
    }

    @Override
    public View getRootView() {
        return findViewById(R.id.setting_root);
    }

    @Override
    protected void onResume() {
        super.onResume();
        ActivityNavigator.targetIndex = 5;
    }
}
