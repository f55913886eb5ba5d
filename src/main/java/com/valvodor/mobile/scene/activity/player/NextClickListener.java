/*
 * Click listener for the next button that records the tap with ClickEventReporter, then asks
 * PlayerController to play the next song.
 */
package com.valvodor.mobile.scene.activity.player;

import android.view.View;

import com.valvodor.mobile.scene.player.PlayerController;
import com.valvodor.mobile.scene.util.ClickEventReporter;

/**
 * Reports the click even when there is no binder. playNext runs only when a binder
 * exists.
 */
class NextClickListener implements View.OnClickListener {

    final PlayerActivity activity;

    NextClickListener(PlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        ClickEventReporter.onPlayerNextsongClick(activity);
        // The binder is checked at tap time; until it is set, taps are only counted.
        if (activity.playerBinder != null) {
            PlayerController.playNext();
        }
    }
}
