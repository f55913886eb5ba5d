package com.valvodor.mobile.scene.activity.songdexdetail;

import android.view.View;

/** Opens the extra info panel. */
class RefreshClickListener2 implements View.OnClickListener {
    final SongdexDetailActivityFragment fragment;

    RefreshClickListener2(SongdexDetailActivityFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Despite the class name, this only opens the extra info panel and refreshes nothing here.
        fragment.openExtraInfo();
    }
}
