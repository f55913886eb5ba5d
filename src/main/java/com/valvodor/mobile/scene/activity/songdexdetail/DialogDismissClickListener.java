/*
 * Dialog button handler that only dismisses the dialog. Its click method never reads the fragment
 * reference it stores.
 */
package com.valvodor.mobile.scene.activity.songdexdetail;

import android.content.DialogInterface;

class DialogDismissClickListener implements DialogInterface.OnClickListener {
    final SongdexDetailActivityFragment fragment;

    DialogDismissClickListener(SongdexDetailActivityFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
