/*
 * Click listener that holds the detail fragment and calls openExtraInfo on every click, with no
 * checks.
 */
package com.valvodor.mobile.scene.activity.songdexdetail;

import android.view.View;

/** Opens the extra info panel. */
class ExtraInfoClickListener implements View.OnClickListener {
    final SongdexDetailActivityFragment fragment;

    ExtraInfoClickListener(SongdexDetailActivityFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.openExtraInfo();
    }
}
