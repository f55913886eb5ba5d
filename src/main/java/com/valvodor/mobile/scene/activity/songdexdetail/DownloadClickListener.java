package com.valvodor.mobile.scene.activity.songdexdetail;

import android.view.View;

import com.valvodor.mobile.scene.util.device.DeviceUtil;

/** Shows the popup menu or the more-menu, depending on the device check. */
class DownloadClickListener implements View.OnClickListener {
    final SongdexDetailActivityFragment fragment;

    DownloadClickListener(SongdexDetailActivityFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Android 4 and later get the popup menu; older devices get the dialog-based more-menu
        // instead.
        if (DeviceUtil.isAndroid4OrLater()) {
            fragment.showPopupMenu(v);
        } else {
            fragment.showMoreMenu(v);
        }
    }
}
