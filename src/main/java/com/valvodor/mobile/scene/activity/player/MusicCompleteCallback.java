/*
 * Handles the music-complete event for PlayerReceiver by hiding the activity's lyric container
 * through hideLyricView; the intent itself is not read.
 */
package com.valvodor.mobile.scene.activity.player;

import android.content.Context;
import android.content.Intent;

import com.valvodor.mobile.scene.receiver.ReceiverCallback;

class MusicCompleteCallback implements ReceiverCallback {
    final PlayerReceiver receiver;

    MusicCompleteCallback(PlayerReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public void handle(Context paramContext, Intent paramIntent) {
        receiver.activity.hideLyricView();
    }
}
