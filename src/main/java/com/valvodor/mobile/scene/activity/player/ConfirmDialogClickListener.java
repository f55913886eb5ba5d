package com.valvodor.mobile.scene.activity.player;

import android.content.DialogInterface;

import com.valvodor.mobile.scene.util.ClickEventReporter;

/**
 * Item 0 reports the click and opens the songdex share; item 1 picks a platform for the time
 * snapshot share.
 */
class ConfirmDialogClickListener implements DialogInterface.OnClickListener {

    final PlayerActivity activity;

    ConfirmDialogClickListener(PlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case 0:
                ClickEventReporter.onPlayerMenuShareClick(activity);
                activity.openSongdexDetail();
                break;
            case 1:
                activity.showTimeShareMenu();
                break;

            default:
                break;
        }
    }
}
