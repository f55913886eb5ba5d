/*
 * Recommendation-tab screen on the side-bar base activity. It hosts a HotFeedFragment and
 * highlights the recommend tab. It applies a fade transition when started and a slide transition
 * on back.
 */
package com.valvodor.mobile.scene.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.valvodor.mobile.scene.R;
import com.valvodor.mobile.scene.activity.base.BaseFragment;
import com.valvodor.mobile.scene.activity.base.BaseSideBarActivity;
import com.valvodor.mobile.scene.activity.scenelist.HotFeedFragment;
import com.valvodor.mobile.scene.util.ActivityNavigator;
import com.valvodor.mobile.scene.util.SceneUtil;

public class HotFeedActivity extends BaseSideBarActivity {

    public static void start(Activity currentActivity) {
        Intent hotFeedIntent = new Intent(currentActivity, HotFeedActivity.class);
        hotFeedIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        currentActivity.startActivity(hotFeedIntent);
        // The fade is applied on the calling activity right after startActivity, so it covers the
        // switch between the two screens.
        SceneUtil.applyFadeTransition(currentActivity);
    }

    @Override
    protected BaseFragment createFragment() {
        return new HotFeedFragment();
    }

    @Override
    public View getRootView() {
        return findViewById(R.id.hot_feed_root_view);
    }

    @Override
    public void onBackPressed() {
        // The slide runs after the base back handling, so it accompanies that exit.
        super.onBackPressed();
        SceneUtil.applySlideTransition(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Writes this screen's value into the shared ActivityNavigator.targetIndex on each resume.
        ActivityNavigator.targetIndex = 6;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSideBarColors(R.id.tab_recommend, R.drawable.tab_underline_recommend);
    }
}
