/*
 * Handles a pick in the auto-stop dialog: it saves the chosen minutes, then either schedules an
 * alarm that many minutes ahead and saves its time, or cancels the alarm and saves -1, before
 * refreshing the fragment's countdown text.
 */
package com.valvodor.mobile.scene.activity.setting;

import android.content.DialogInterface;

import com.valvodor.mobile.scene.prefs.PrefKey;
import com.valvodor.mobile.scene.prefs.SettingsHelper;
import com.valvodor.mobile.scene.receiver.AutoStopReceiver;
import com.valvodor.mobile.scene.util.text.StringUtil;

import java.util.Calendar;

class AutoStopChoiceListener
  implements DialogInterface.OnClickListener
{
  final SettingActivityFragment fragment;
  /**
   * Minute values in the same order as the dialog's items, so the clicked position indexes them
   * directly.
   */
  private final int[] choices;
  
  AutoStopChoiceListener(SettingActivityFragment fragment, int[] choices)
  {
    this.fragment = fragment;
    this.choices = choices;
  }
  
  @Override
  public void onClick(DialogInterface dialog, int which)
  {
    int minutes = StringUtil.parseIntOrZero(Integer.valueOf(this.choices[which]));
    SettingsHelper.putValue(PrefKey.KEY_AUTO_STOP_MINUTES, Integer.valueOf(minutes));

    if (minutes > 0)
    {
      Calendar calendar = Calendar.getInstance();
      // Field 12 is Calendar.MINUTE, so a pick of 30 made at 10:00 gives 10:30.
      calendar.add(12, minutes);
      AutoStopReceiver.scheduleAlarm(this.fragment.getActivity(), calendar.getTimeInMillis());
      SettingsHelper.putValue(PrefKey.KEY_AUTO_STOP_TIME, Long.valueOf(calendar.getTimeInMillis()));
    }
    else
    {
      AutoStopReceiver.cancelAlarm(this.fragment.getActivity());
      SettingsHelper.putValue(PrefKey.KEY_AUTO_STOP_TIME, Integer.valueOf(-1));
    }
    // This runs after both keys are written, because updateAutoStopText reads them to start or
    // clear the countdown.
    this.fragment.updateAutoStopText();
    dialog.dismiss();
  }
}
