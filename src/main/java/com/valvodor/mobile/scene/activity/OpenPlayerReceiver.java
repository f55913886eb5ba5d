/*
 * Broadcast callback tied to one ChannelActivity that ignores the intent's contents and only asks
 * the activity to set up its fragment.
 */
package com.valvodor.mobile.scene.activity;

import android.content.Context;
import android.content.Intent;

import com.valvodor.mobile.scene.receiver.ReceiverCallback;

/**
 * A channel's songdexes are ready: the channel screen opens the songdex page.
 */
class OpenPlayerReceiver implements ReceiverCallback {

    final ChannelActivity activity;

    OpenPlayerReceiver(ChannelActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handle(Context context, Intent intent) {
        activity.setupFragment();
    }
}
