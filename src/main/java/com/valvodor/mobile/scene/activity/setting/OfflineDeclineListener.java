/*
 * Negative button of the login prompt opened from the offline checkbox: it saves offline mode as
 * off and unticks the checkbox, undoing the tap's tick and matching the unticked state that
 * logged-out users get on this screen.
 */
package com.valvodor.mobile.scene.activity.setting;

import android.content.DialogInterface;
import android.widget.CheckBox;

import com.valvodor.mobile.scene.prefs.PrefKey;
import com.valvodor.mobile.scene.prefs.SettingsHelper;

class OfflineDeclineListener
  implements DialogInterface.OnClickListener
{
  final SettingActivityFragment fragment;
  private final CheckBox checkBox;
  
  OfflineDeclineListener(SettingActivityFragment fragment, CheckBox checkBox)
  {
    this.fragment = fragment;
    this.checkBox = checkBox;
  }
  
  @Override
  public void onClick(DialogInterface dialog, int which) {
    SettingsHelper.putValue(PrefKey.KEY_OFFLINE_MODE, Boolean.valueOf(false));
    this.checkBox.setChecked(false);
  }
}
