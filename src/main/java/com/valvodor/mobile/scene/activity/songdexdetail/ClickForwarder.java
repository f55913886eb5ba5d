/*
 * Routes a view click straight to the fragment's play handler, passing along the clicked view.
 */
package com.valvodor.mobile.scene.activity.songdexdetail;

import android.view.View;

/** Forwards clicks to the fragment's onClickPlay method. */
class ClickForwarder implements View.OnClickListener {
    final SongdexDetailActivityFragment fragment;

    ClickForwarder(SongdexDetailActivityFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.onClickPlay(v);
    }
}
