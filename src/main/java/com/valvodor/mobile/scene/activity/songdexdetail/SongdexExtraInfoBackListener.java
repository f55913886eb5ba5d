/*
 * Click listener that treats any click on its view as a back press on SongdexExtraInfoActivity.
 */
package com.valvodor.mobile.scene.activity.songdexdetail;

import android.view.View;

class SongdexExtraInfoBackListener implements View.OnClickListener {
    final SongdexExtraInfoActivity activity;

    SongdexExtraInfoBackListener(final SongdexExtraInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View view) {
        this.activity.onBackPressed();
    }
}
