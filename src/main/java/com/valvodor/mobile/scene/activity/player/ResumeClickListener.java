package com.valvodor.mobile.scene.activity.player;

import android.view.View;

import com.valvodor.mobile.scene.player.PlayerController;
import com.valvodor.mobile.scene.util.ClickEventReporter;

/**
 * Reports the click even when there is no binder. pauseInBackground runs only when a binder
 * exists.
 */
class ResumeClickListener implements View.OnClickListener {

    final PlayerActivity activity;

    ResumeClickListener(PlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        ClickEventReporter.onPlayerNextsongClick(activity);
        if (activity.playerBinder != null) {
            PlayerController.pauseInBackground();
        }
    }
}
