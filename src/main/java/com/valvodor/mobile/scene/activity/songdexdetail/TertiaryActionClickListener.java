/*
 * Click handler that asks the fragment to open the description view and then reports the read
 * click.
 */
package com.valvodor.mobile.scene.activity.songdexdetail;

import android.view.View;

import com.valvodor.mobile.scene.util.ClickEventReporter;

class TertiaryActionClickListener implements View.OnClickListener {
    final SongdexDetailActivityFragment fragment;

    TertiaryActionClickListener(SongdexDetailActivityFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.openDescription();
        ClickEventReporter.onSongDexReadClick(fragment.getHostActivity2());
    }
}
