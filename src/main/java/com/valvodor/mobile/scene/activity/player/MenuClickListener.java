/*
 * Passes the tapped view to the activity's toggleLike, then reports the click. The action runs
 * before the report.
 */
package com.valvodor.mobile.scene.activity.player;

import android.view.View;

import com.valvodor.mobile.scene.util.ClickEventReporter;

class MenuClickListener implements View.OnClickListener {

    final PlayerActivity activity;

    MenuClickListener(PlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.toggleLike(v);
        ClickEventReporter.onPlayerRedClick(activity);
    }
}
