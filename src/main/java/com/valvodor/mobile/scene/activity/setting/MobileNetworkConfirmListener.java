/*
 * Handles the confirming button of a dialog by saving that the mobile network may be used, then
 * ticking the passed checkbox. The box is ticked only after the user confirms.
 */
package com.valvodor.mobile.scene.activity.setting;

import android.content.DialogInterface;
import android.widget.CheckBox;

import com.valvodor.mobile.scene.prefs.PrefKey;
import com.valvodor.mobile.scene.prefs.SettingsHelper;

class MobileNetworkConfirmListener implements DialogInterface.OnClickListener {
    private final CheckBox checkBox;
	final SettingActivityFragment fragment;
    MobileNetworkConfirmListener(SettingActivityFragment fragment, CheckBox cb) {
    	this.fragment = fragment;
        checkBox = cb;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        SettingsHelper.putValue(PrefKey.KEY_USE_MOBILE_NETWORK, true);
        checkBox.setChecked(true);
    }
}
