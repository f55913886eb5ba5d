/*
 * Forwards a right-button click to the fragment's listener, doing nothing when no listener is set.
 */
package com.valvodor.mobile.scene.activity.songdexdetail;

import android.view.View;

/** Delegates right-button click to the fragment listener. */
class RightButtonClickListener implements View.OnClickListener {
    final SongdexDetailActivityFragment fragment;

    RightButtonClickListener(SongdexDetailActivityFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.listener != null) {
            fragment.listener.onRightClick();
        }
    }
}
