/*
 * Handles a pick in the language dialog: the name at the clicked position is shown in the
 * fragment's language text, and its index is looked up again by name and saved as the preferred
 * language before the dialog closes.
 */
package com.valvodor.mobile.scene.activity.setting;

import android.content.DialogInterface;

import com.valvodor.mobile.scene.prefs.PrefKey;
import com.valvodor.mobile.scene.prefs.SettingsHelper;

class LanguageSelectListener
  implements DialogInterface.OnClickListener
{
  final SettingActivityFragment fragment;
  
  LanguageSelectListener(SettingActivityFragment fragment)
  {
    this.fragment = fragment;
  }
  
  @Override
  public void onClick(DialogInterface dialog, int which)
  {
    String name = LanguageSettings.nameAt(which);
    
    this.fragment.languageText.setText(name);
    
    SettingsHelper.putValue(PrefKey.KEY_LANGUAGE_PREFER, Integer.valueOf(LanguageSettings.indexOfName(name)));
    dialog.dismiss();
  }
}
