/*
 * Negative button of the delete-cache dialog: it only dismisses the dialog, leaving the song's
 * cache and the already changed button background as they are.
 */
package com.valvodor.mobile.scene.activity.offlineSongdex;

import android.content.DialogInterface;

class DeleteCacheCancelListener implements DialogInterface.OnClickListener {
    final CacheSongClickListener parent;

    DeleteCacheCancelListener(final CacheSongClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
};
