/*
 * Negative button of the mobile-network warning: it saves mobile-network use as off and unticks
 * the checkbox, undoing the tick that the user's tap already made.
 */
package com.valvodor.mobile.scene.activity.setting;

import android.content.DialogInterface;
import android.widget.CheckBox;

import com.valvodor.mobile.scene.prefs.PrefKey;
import com.valvodor.mobile.scene.prefs.SettingsHelper;

class MobileNetworkDeclineListener implements DialogInterface.OnClickListener {
    final SettingActivityFragment fragment;
    private final CheckBox checkBox;

    MobileNetworkDeclineListener(SettingActivityFragment fragment, CheckBox checkBox) {
        this.fragment = fragment;
        this.checkBox = checkBox;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        SettingsHelper.putValue(PrefKey.KEY_USE_MOBILE_NETWORK, Boolean.valueOf(false));
        checkBox.setChecked(false);
    }
}
