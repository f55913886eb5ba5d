/*
 * Click handler for the second row of showOptionDialog. It reports index 1 to the IndexListener
 * when one exists, then dismisses the dialog, so the row always closes it.
 */
package com.valvodor.mobile.scene.util;

import android.app.Dialog;
import android.view.View;

class SecondOptionClickListener implements View.OnClickListener {

    private final IndexListener listener;
    private final Dialog dialog;

    SecondOptionClickListener(IndexListener listener, Dialog dialog) {
        this.listener = listener;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (this.listener != null) {
            this.listener.onIndexSelected(1);
        }
        this.dialog.dismiss();
    }
}
