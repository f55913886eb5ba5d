/*
 * Handles a tap that opens the fragment's songdex list picker at the fragment's last position,
 * then reports the click.
 */
package com.valvodor.mobile.scene.activity.songdexdetail;

import android.view.View;

import com.valvodor.mobile.scene.util.ClickEventReporter;

class BatchPlayClickListener implements View.OnClickListener {
    final SongdexDetailActivityFragment fragment;

    BatchPlayClickListener(SongdexDetailActivityFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // A null or empty list skips both the picker and the click report, so the tap does
        // nothing.
        if (fragment.songdexList != null && fragment.songdexList.size() > 0) {
            fragment.openSongdexListPicker(fragment.songdexList, fragment.lastPosition);
            ClickEventReporter.onSongDexTopSongDexListClick(fragment.getHostActivity2());
        }
    }
}
