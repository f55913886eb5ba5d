package com.valvodor.mobile.scene.activity.player;

import android.view.View;

import com.valvodor.mobile.scene.util.ClickEventReporter;
import com.valvodor.mobile.scene.util.device.DeviceUtil;

/**
 * The share click is always reported. The action sheet is used on Android 4 or later, and
 * the more dialog (showMoreDialog) on older devices.
 */
class LyricSwitchClickListener implements View.OnClickListener {

    final PlayerActivity activity;

    LyricSwitchClickListener(PlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ClickEventReporter.onPlayerShareClick(activity);
        if (DeviceUtil.isAndroid4OrLater()) {
            activity.showPopupMenu(v);
        } else {
            activity.showMoreDialog(v);
        }
    }
}
