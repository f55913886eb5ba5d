package com.valvodor.mobile.scene.activity.player;

import android.view.View;

import com.valvodor.mobile.scene.player.PlayerController;

/**
 * The play/pause button (player_btn_pause): the toggle broadcast is sent only when the binder
 * exists.
 */
class PauseClickListener implements View.OnClickListener {

    final PlayerActivity activity;

    PauseClickListener(PlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (activity.playerBinder != null) {
            PlayerController.sendToggleBroadcast();
        }
    }
}
