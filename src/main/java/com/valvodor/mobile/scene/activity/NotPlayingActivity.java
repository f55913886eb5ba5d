/*
 * Plain screen that gives BaseActivity its layout and root view through the two overrides and
 * wires the close button in onAfterCreate; nothing here reads the player.
 */
package com.valvodor.mobile.scene.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.valvodor.mobile.scene.R;
import com.valvodor.mobile.scene.activity.base.BaseActivity;
import com.valvodor.mobile.scene.util.ActivityNavigator;

/**
 * Shown when the player bar is tapped with nothing selected: says that nothing plays yet and how
 * to start (choose a scene), with a close button.
 */
public class NotPlayingActivity extends BaseActivity {

    public static void start(Activity currentActivity) {
        // No flags are set, so this needs an Activity and places the screen on top of the caller's
        // task.
        currentActivity.startActivity(new Intent(currentActivity, NotPlayingActivity.class));
    }

    @Override
    protected View getRootView() {
        return findViewById(R.id.not_playing_activity_root);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.not_playing_activity;
    }

    @Override
    protected void onAfterCreate() {
        findViewById(R.id.btnClose).setOnClickListener(new NotPlayingCloseListener(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Set on every resume, not only at creation, so returning to this screen from another one
        // sets ActivityNavigator.targetIndex again.
        ActivityNavigator.targetIndex = 26;
    }
}
