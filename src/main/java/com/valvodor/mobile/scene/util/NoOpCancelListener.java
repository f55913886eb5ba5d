/*
 * Empty cancel listener; the SD card dialog sets it so cancelling starts no task.
 */
package com.valvodor.mobile.scene.util;

import android.content.DialogInterface;

class NoOpCancelListener implements DialogInterface.OnCancelListener {
    @Override
    public void onCancel(DialogInterface dialog) {
        // Do Nothing
    }
}
