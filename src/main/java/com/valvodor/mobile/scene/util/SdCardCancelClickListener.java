/*
 * Negative-button handler for CachePrefs.showSdCardDialog. It queues DisableSyncTask on
 * ThreadUtil's pool through submitTask and dismisses the dialog at once, without waiting for the
 * task to finish.
 */
package com.valvodor.mobile.scene.util;

import android.content.Context;
import android.content.DialogInterface;

import com.valvodor.mobile.app.PlaybackState;

/**
 * Clears PlaybackState.hotFeedLoaded first, then starts the plain task without a delegate.
 */
class SdCardCancelClickListener implements DialogInterface.OnClickListener {
    private final Context context;

    SdCardCancelClickListener(Context context) {
        this.context = context;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        PlaybackState.hotFeedLoaded = false;
        CachePrefs.submitTask(null, this.context);
        dialog.dismiss();
    }
}
