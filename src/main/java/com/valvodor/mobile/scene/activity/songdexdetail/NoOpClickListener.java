/*
 * Click listener whose handler takes no action.
 */
package com.valvodor.mobile.scene.activity.songdexdetail;

import android.view.View;

/** Click listener that does nothing. */
class NoOpClickListener implements View.OnClickListener {
    final SongdexDetailActivityFragment fragment;

    NoOpClickListener(SongdexDetailActivityFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
    }
}
