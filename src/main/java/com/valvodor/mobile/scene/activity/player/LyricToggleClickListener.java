/*
 * Reports the lyric click, then asks the activity to toggle the lyric panel. The report always
 * comes first.
 */
package com.valvodor.mobile.scene.activity.player;

import android.view.View;

import com.valvodor.mobile.scene.util.ClickEventReporter;

class LyricToggleClickListener implements View.OnClickListener {

    final PlayerActivity activity;

    LyricToggleClickListener(PlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ClickEventReporter.onPlayerLyricClick(activity);
        activity.toggleLyricPanel();
    }
}
