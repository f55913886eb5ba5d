package com.valvodor.mobile.scene.activity.player;

import android.view.View;

import com.valvodor.mobile.scene.util.ClickEventReporter;

/**
 * Reports the click even when there is no binder. The looping broadcast is sent only when the
 * binder exists.
 */
class PauseClickListener implements View.OnClickListener {

    final PlayerActivity activity;

    PauseClickListener(PlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        ClickEventReporter.onPlayerPresongClick(activity);
        if (activity.playerBinder != null) {
            activity.playerBinder.sendLoopingBroadcast();
        }
    }
}
