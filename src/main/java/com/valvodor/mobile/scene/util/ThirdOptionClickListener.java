/*
 * Click handler for the third row of showOptionDialog. It sends index 2 to the IndexListener if
 * one is set, then dismisses the dialog either way.
 */
package com.valvodor.mobile.scene.util;

import android.app.Dialog;
import android.view.View;

class ThirdOptionClickListener implements View.OnClickListener {

    private final IndexListener listener;
    private final Dialog dialog;

    ThirdOptionClickListener(IndexListener listener, Dialog dialog) {
        this.listener = listener;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (this.listener != null) {
            this.listener.onIndexSelected(2);
        }
        this.dialog.dismiss();
    }
}
