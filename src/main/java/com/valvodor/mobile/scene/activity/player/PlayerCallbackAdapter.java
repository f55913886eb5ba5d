/*
 * Forwards each PlayerListener callback unchanged to the activity. The state code goes to
 * handleAction, full state updates to applyPlayerState, and progress updates to updateProgress.
 */
package com.valvodor.mobile.scene.activity.player;

import com.valvodor.mobile.scene.player.PlayerState;
import com.valvodor.mobile.scene.service.scenenew.PlayerListener;

class PlayerCallbackAdapter extends PlayerListener {

    final PlayerActivity activity;

    PlayerCallbackAdapter(PlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPlayStateChanged(int state) {
        activity.handleAction(state);
    }

    @Override
    public void onStateUpdated(PlayerState state) {
        activity.applyPlayerState(state);
    }

    @Override
    public void onProgressUpdated(PlayerState state) {
        activity.updateProgress(state);
    }
}
