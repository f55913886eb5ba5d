/*
 * Click listener for the player's loop button that records the tap, then sends the looping
 * broadcast through PlayerController.
 */
package com.valvodor.mobile.scene.activity.player;

import android.view.View;

import com.valvodor.mobile.scene.player.PlayerController;
import com.valvodor.mobile.scene.util.ClickEventReporter;

/**
 * Reports the click even when there is no binder. The looping broadcast is sent only when the
 * binder exists; this is the loop button (player_btn_looping).
 */
class LoopClickListener implements View.OnClickListener {

    final PlayerActivity activity;

    LoopClickListener(PlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        ClickEventReporter.onPlayerLoopClick(activity);
        // playerBinder is read at tap time, so a tap while it is null is counted but changes
        // nothing.
        if (activity.playerBinder != null) {
            PlayerController.sendLoopingBroadcast();
        }
    }
}
