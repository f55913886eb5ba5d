/*
 * Positive button of the prompt that the offline checkbox shows to users who are not logged in: it
 * opens the login screen, then ticks the given checkbox and saves offline mode as on.
 */
package com.valvodor.mobile.scene.activity.setting;

import android.content.DialogInterface;
import android.widget.CheckBox;

import com.valvodor.mobile.scene.activity.login.LoginActivity;
import com.valvodor.mobile.scene.prefs.PrefKey;
import com.valvodor.mobile.scene.prefs.SettingsHelper;

class LoginRedirectListener
  implements DialogInterface.OnClickListener
{
  final SettingActivityFragment fragment;
  private final CheckBox checkBox;
  
  LoginRedirectListener(SettingActivityFragment fragment, CheckBox checkBox)
  {
    this.fragment = fragment;
    this.checkBox = checkBox;
  }
  
  @Override
  public void onClick(DialogInterface dialog, int which) {
    LoginActivity.start(this.fragment.getActivity(), false);
    this.checkBox.setChecked(true);
    SettingsHelper.putValue(PrefKey.KEY_OFFLINE_MODE, Boolean.valueOf(true));
  }
}
