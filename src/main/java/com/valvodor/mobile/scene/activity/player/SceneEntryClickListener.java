/*
 * Reports the cancel click, starts SceneActivity with a null second argument, then applies the
 * push transition to the activity.
 */
package com.valvodor.mobile.scene.activity.player;

import android.view.View;

import com.valvodor.mobile.scene.activity.sceneactivity.SceneActivity;
import com.valvodor.mobile.scene.util.ClickEventReporter;
import com.valvodor.mobile.scene.util.SceneUtil;

class SceneEntryClickListener implements View.OnClickListener {

    final PlayerActivity activity;

    SceneEntryClickListener(PlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ClickEventReporter.onPlayerCancelClick(activity);
        SceneActivity.start(activity, null);
        // The transition is applied after the launch call, not before it.
        SceneUtil.applyPushTransition(activity);
    }
}
