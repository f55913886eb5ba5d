package com.valvodor.mobile.scene.util;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.res.Resources;

import com.valvodor.mobile.scene.R;

/**
 * Maps the tapped row back to a platform name through R.array.shareapp_menu, so the dialog's items
 * must come from that same array in the same order.
 */
class ArrayDialogClickListener implements DialogInterface.OnClickListener {

    private final Activity activity;
    ArrayDialogClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Resources res = activity.getResources();
        String[] shareList = res.getStringArray(R.array.shareapp_menu);
        String platform = shareList[which];

        ShareHelper.shareTo(this.activity, platform);
        dialog.dismiss();
    }
}
