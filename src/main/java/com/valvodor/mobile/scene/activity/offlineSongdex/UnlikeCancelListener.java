/*
 * Negative button of the unlike dialog: it only dismisses the dialog, so the song stays liked and
 * its row is unchanged.
 */
package com.valvodor.mobile.scene.activity.offlineSongdex;

import android.content.DialogInterface;

class UnlikeCancelListener implements DialogInterface.OnClickListener {
    final CacheSongClickListener parent;

    UnlikeCancelListener(final CacheSongClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
};
