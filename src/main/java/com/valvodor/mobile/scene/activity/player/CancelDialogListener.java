/*
 * Negative button of the delete-cache dialog. It only dismisses, leaving the cached file and the
 * song's status untouched.
 */
package com.valvodor.mobile.scene.activity.player;

import android.content.DialogInterface;

class CancelDialogListener implements DialogInterface.OnClickListener {

    final CacheButtonClickListener owner;

    CancelDialogListener(CacheButtonClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
