/*
 * Forwards a left-button click to the fragment's listener, doing nothing when no listener is set.
 */
package com.valvodor.mobile.scene.activity.songdexdetail;

import android.view.View;

/** Delegates left-button click to the fragment listener. */
class LeftButtonClickListener implements View.OnClickListener {
    final SongdexDetailActivityFragment fragment;

    LeftButtonClickListener(SongdexDetailActivityFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.listener != null) {
            fragment.listener.onLeftClick();
        }
    }
}
