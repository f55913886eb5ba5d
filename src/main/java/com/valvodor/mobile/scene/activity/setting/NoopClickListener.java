/*
 * Does nothing on click; it is the logout dialog's cancel button, so pressing it just closes the
 * dialog.
 */
package com.valvodor.mobile.scene.activity.setting;

import android.content.DialogInterface;

class NoopClickListener
  implements DialogInterface.OnClickListener
{
  final SettingActivityFragment fragment;
  
  NoopClickListener(SettingActivityFragment fragment)
  {
    this.fragment = fragment;
  }
  
  @Override
  public void onClick(DialogInterface dialog, int which) {}
}
