/*
 * Handles the lyric-updated event for PlayerReceiver by asking PlayerActivity to queue a lyric
 * redraw through refreshLyric; the intent itself is not read.
 */
package com.valvodor.mobile.scene.activity.player;

import android.content.Context;
import android.content.Intent;

import com.valvodor.mobile.scene.receiver.ReceiverCallback;

class LyricUpdateCallback implements ReceiverCallback {

    final PlayerReceiver receiver;

    LyricUpdateCallback(PlayerReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public void handle(Context paramContext, Intent paramIntent) {
        receiver.activity.refreshLyric();
    }
}
