/*
 * Refreshes the activity's list whenever the view it is attached to is clicked.
 */
package com.valvodor.mobile.scene.activity.songdexdetail;

import android.view.View;

/** Refresh list on click. */
class CurrentSongdexListClickListener implements View.OnClickListener {
    final CurrentSongdexListActivity activity;

    CurrentSongdexListClickListener(CurrentSongdexListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.refreshList();
    }
}
