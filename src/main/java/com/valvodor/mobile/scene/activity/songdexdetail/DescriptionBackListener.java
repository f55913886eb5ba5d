/*
 * Click listener that sends the description page's back button through onBackPressed, so it acts
 * like the system back key.
 */
package com.valvodor.mobile.scene.activity.songdexdetail;

import android.view.View;

/**
 * Back button of the description page.
 */
class DescriptionBackListener implements View.OnClickListener {
    final SongdexDescriptionActivity activity;

    DescriptionBackListener(final SongdexDescriptionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View view) {
        this.activity.onBackPressed();
    }
}
