/*
 * Bottom-bar click listener on the detail screen. It opens the songdex list picker at
 * lastPosition, then reports the opening through ClickEventReporter with the host activity.
 */
package com.valvodor.mobile.scene.activity.songdexdetail;

import android.view.View;

import com.valvodor.mobile.scene.util.ClickEventReporter;

/** Opens the songdex list picker and reports a click event. */
class MoreButtonClickListener implements View.OnClickListener {
    final SongdexDetailActivityFragment fragment;

    MoreButtonClickListener(SongdexDetailActivityFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // A null or empty list opens nothing and reports nothing, so the event counts only real
        // openings.
        if (fragment.songdexList != null && fragment.songdexList.size() > 0) {
            fragment.openSongdexListPicker(fragment.songdexList, fragment.lastPosition);
            ClickEventReporter.onSongDexBottomSongDexListClick(fragment.getHostActivity2());
        }
    }
}
