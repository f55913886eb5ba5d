/*
 * Listener for the player's arrow that uses only PlayerActivity.openSongdexList and the click
 * reporter, both called on every tap.
 */
package com.valvodor.mobile.scene.activity.player;

import android.view.View;

import com.valvodor.mobile.scene.util.ClickEventReporter;

/**
 * Opens the songdex list, then reports the click.
 */
class SongdexListClickListener implements View.OnClickListener {

    final PlayerActivity activity;

    SongdexListClickListener(PlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.openSongdexList();
        ClickEventReporter.onPlayerArrowClick(activity);
    }
}
