/*
 * Dialog button handler that saves the songdex cover through the fragment, whatever button it is
 * attached to, because the which argument is ignored.
 */
package com.valvodor.mobile.scene.activity.songdexdetail;

import android.content.DialogInterface;

class ConfirmDialogClickListener implements DialogInterface.OnClickListener {
    final SongdexDetailActivityFragment fragment;

    ConfirmDialogClickListener(SongdexDetailActivityFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        fragment.saveSongdexCover();
    }
}
