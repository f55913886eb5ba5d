/*
 * Broadcast callback that tells each of the activity's song-state listeners that the player was
 * reset, whatever the received intent holds.
 */
package com.valvodor.mobile.scene.activity.songdexdetail;

import android.content.Context;
import android.content.Intent;

import com.valvodor.mobile.scene.receiver.ReceiverCallback;
import com.valvodor.mobile.scene.service.scenenew.PlayerListener;
import com.valvodor.mobile.scene.util.CollectionUtils;

import java.util.Iterator;
import java.util.List;

class SongdexChangeReceiver implements ReceiverCallback {
    final SongdexSingleDetailActivity activity;

    SongdexChangeReceiver(final SongdexSingleDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handle(final Context context, final Intent intent) {
        // The listener collection is cast to a List of PlayerListener, so every element must
        // implement PlayerListener or iteration fails with ClassCastException.
        if (!CollectionUtils.isEmpty(this.activity.songdexStateListeners)) {
            final Iterator<PlayerListener> iterator =
                    ((List<PlayerListener>) this.activity.songdexStateListeners).iterator();
            while (iterator.hasNext()) {
                iterator.next().onPlayerReset();
            }
        }
    }
}
