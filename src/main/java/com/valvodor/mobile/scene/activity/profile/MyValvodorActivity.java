/*
 * Hosts MyValvodorActivityFragment in the side bar frame. start goes through ActivityNavigator,
 * and onResume records this screen as index 2.
 */
package com.valvodor.mobile.scene.activity.profile;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.valvodor.mobile.scene.R;
import com.valvodor.mobile.scene.activity.base.BaseFragment;
import com.valvodor.mobile.scene.activity.base.BaseSideBarActivity;
import com.valvodor.mobile.scene.util.ActivityNavigator;

/**
 * 个人主界面: the profile header and its four cards, in the side bar frame.
 */
public class MyValvodorActivity extends BaseSideBarActivity {

    public static void start(Activity currentActivity) {
        ActivityNavigator.startMyValvodorActivity(currentActivity);
    }

    @Override
    protected BaseFragment createFragment() {
        return new MyValvodorActivityFragment();
    }

    @Override
    public View getRootView() {
        return findViewById(R.id.my_valvodor_root);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This is set on every resume, so returning here from another screen restores 2 in
        // ActivityNavigator.targetIndex.
        ActivityNavigator.targetIndex = 2;
    }
}
