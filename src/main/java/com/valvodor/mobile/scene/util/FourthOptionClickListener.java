/*
 * Click handler for the fourth row of showOptionDialog. It passes index 3 to a non-null
 * IndexListener and then dismisses the dialog, whether or not a listener was given.
 */
package com.valvodor.mobile.scene.util;

import android.app.Dialog;
import android.view.View;

class FourthOptionClickListener implements View.OnClickListener {
    private final IndexListener listener;
    private final Dialog dialog;

    FourthOptionClickListener(IndexListener listener, Dialog dialog) {
        this.listener = listener;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (this.listener != null) {
            this.listener.onIndexSelected(3);
        }
        this.dialog.dismiss();
    }
}
