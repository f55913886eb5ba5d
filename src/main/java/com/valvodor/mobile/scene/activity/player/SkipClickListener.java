package com.valvodor.mobile.scene.activity.player;

import android.view.View;

import com.valvodor.mobile.scene.util.ClickEventReporter;

/**
 * Opens the songdex list, then reports the click.
 */
class SkipClickListener implements View.OnClickListener {

    final PlayerActivity activity;

    SkipClickListener(PlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.openSongdexList();
        ClickEventReporter.onPlayerArrowClick(activity);
    }
}
