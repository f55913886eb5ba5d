/*
 * Header click listener for the detail fragment. songdexList and lastPosition are read when the
 * click happens, so any later change to either is seen.
 */
package com.valvodor.mobile.scene.activity.songdexdetail;

import android.view.View;

class HeaderMoreClickListener implements View.OnClickListener {
    /**
     * Opens the songdex list picker at lastPosition, and does nothing while the list is null or
     * empty.
     */
    final SongdexDetailActivityFragment fragment;

    HeaderMoreClickListener(SongdexDetailActivityFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.songdexList != null && fragment.songdexList.size() > 0) {
            fragment.openSongdexListPicker(fragment.songdexList, fragment.lastPosition);
        }
    }
}
