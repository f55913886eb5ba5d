package com.valvodor.mobile.scene.activity.player;

import android.view.View;

import com.valvodor.mobile.scene.util.ClickEventReporter;

/**
 * Reports the click even when there is no binder. The toggle broadcast is sent only when the
 * binder exists.
 */
class PlayClickListener implements View.OnClickListener {

    final PlayerActivity activity;

    PlayClickListener(PlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        ClickEventReporter.onPlayerLoopClick(activity);
        if (activity.playerBinder != null) {
            activity.playerBinder.sendToggleBroadcast();
        }
    }
}
