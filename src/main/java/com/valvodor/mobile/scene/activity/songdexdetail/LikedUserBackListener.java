/*
 * Click listener that treats any click on its view as a back press on SongdexLikedUserActivity.
 */
package com.valvodor.mobile.scene.activity.songdexdetail;

import android.view.View;

class LikedUserBackListener implements View.OnClickListener {
    final SongdexLikedUserActivity activity;

    LikedUserBackListener(final SongdexLikedUserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View view) {
        this.activity.onBackPressed();
    }
}
