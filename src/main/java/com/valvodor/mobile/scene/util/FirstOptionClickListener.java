/*
 * Click handler for the first row of showOptionDialog. It reports index 0 to the IndexListener if
 * one was given, then dismisses the dialog; a null listener just closes it.
 */
package com.valvodor.mobile.scene.util;

import android.app.Dialog;
import android.view.View;

class FirstOptionClickListener implements View.OnClickListener {

    private final IndexListener listener;
    private final Dialog dialog;

    FirstOptionClickListener(IndexListener listener, Dialog dialog) {
        this.listener = listener;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (this.listener != null) {
            this.listener.onIndexSelected(0);
        }
        this.dialog.dismiss();
    }
}
