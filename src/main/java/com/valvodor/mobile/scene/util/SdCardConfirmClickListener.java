/*
 * Positive-button handler for CachePrefs.showSdCardDialog: it queues EnableSyncTask with a null
 * handler through submitTaskWithHandler, then dismisses the dialog without waiting.
 */
package com.valvodor.mobile.scene.util;

import android.content.Context;
import android.content.DialogInterface;

class SdCardConfirmClickListener implements DialogInterface.OnClickListener {
    private final Context context;

    SdCardConfirmClickListener(Context context) {
        this.context = context;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        CachePrefs.submitTaskWithHandler(null, this.context);
        dialog.dismiss();
    }
}
