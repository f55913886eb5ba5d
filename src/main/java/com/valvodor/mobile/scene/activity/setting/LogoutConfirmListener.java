/*
 * Positive button of the logout confirmation: the fragment resets app state and starts the scene
 * screen, and only then does the hosting activity finish, because logout still needs that
 * activity.
 */
package com.valvodor.mobile.scene.activity.setting;

import android.content.DialogInterface;

class LogoutConfirmListener
  implements DialogInterface.OnClickListener
{
  final SettingActivityFragment fragment;
  
  LogoutConfirmListener(SettingActivityFragment fragment)
  {
    this.fragment = fragment;
  }
  
  @Override
  public void onClick(DialogInterface dialog, int which) {
    this.fragment.logout();
    this.fragment.getActivity().finish();
  }
}
