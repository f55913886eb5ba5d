/*
 * Handles the songdex-change-finished event for PlayerReceiver by reloading the player's songdex
 * cover, or its liked-style background, through updateSongdexCover.
 */
package com.valvodor.mobile.scene.activity.player;

import android.content.Context;
import android.content.Intent;

import com.valvodor.mobile.scene.receiver.ReceiverCallback;

class SongdexChangeCallback implements ReceiverCallback {

    final PlayerReceiver activity;

    SongdexChangeCallback(PlayerReceiver playerreceiver) {
        activity = playerreceiver;
    }

    @Override
    public void handle(Context paramContext, Intent paramIntent) {
        activity.activity.updateSongdexCover();
    }
}
