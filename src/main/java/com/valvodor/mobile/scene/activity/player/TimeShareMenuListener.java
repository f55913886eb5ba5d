/*
 * Dialog callback that turns a menu row into the string that ShareActivity.start receives.
 */
package com.valvodor.mobile.scene.activity.player;

import android.content.DialogInterface;

import com.valvodor.mobile.scene.R;
import com.valvodor.mobile.scene.activity.ShareActivity;

/**
 * The platform picked in the player's time share menu opens the time snapshot share for it.
 */
class TimeShareMenuListener implements DialogInterface.OnClickListener {

    final PlayerActivity activity;

    TimeShareMenuListener(PlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The row's own label from R.array.shareapp_menu is passed on, so this must be the array
        // the dialog shows; row 0 passes the first label.
        ShareActivity.start(activity, activity.getResources().getStringArray(R.array.shareapp_menu)[which]);
    }
}
