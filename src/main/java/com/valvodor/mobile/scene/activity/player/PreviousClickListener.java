/*
 * Same pattern as the next button, for the previous song: the report always runs, and the player
 * call depends on playerBinder.
 */
package com.valvodor.mobile.scene.activity.player;

import android.view.View;

import com.valvodor.mobile.scene.player.PlayerController;
import com.valvodor.mobile.scene.util.ClickEventReporter;

/**
 * Reports the click even when there is no binder. playPrevious is called only when a binder exists,
 * although it does not use the binder.
 */
class PreviousClickListener implements View.OnClickListener {

    final PlayerActivity activity;

    PreviousClickListener(PlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        ClickEventReporter.onPlayerPresongClick(activity);
        // This null check is the only place the listener reads playerBinder.
        if (activity.playerBinder != null) {
            PlayerController.playPrevious();
        }
    }
}
