package com.valvodor.mobile.scene.activity.player;

import android.content.DialogInterface;

import com.valvodor.mobile.scene.util.ClickEventReporter;

/**
 * Only item 0 has an action. It reports the click and opens the songdex detail. Every other index
 * does nothing.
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

            default:
                break;
        }
    }
}
