/*
 * Click handler that asks the fragment to open its extra info view and then reports the extra-read
 * click. The report runs only if the open call returns normally.
 */
package com.valvodor.mobile.scene.activity.songdexdetail;

import android.view.View;

import com.valvodor.mobile.scene.util.ClickEventReporter;

class SecondaryActionClickListener implements View.OnClickListener {
    final SongdexDetailActivityFragment fragment;

    SecondaryActionClickListener(SongdexDetailActivityFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.openExtraInfo();
        ClickEventReporter.onSongDexExtraReadClick(fragment.getHostActivity2());
    }
}
