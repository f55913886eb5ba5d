/*
 * Click handler that calls the activity's openSongdexDetail directly. Unlike the menu item paths,
 * it reports no click event first.
 */
package com.valvodor.mobile.scene.activity.player;

import android.view.View;

class CloseClickListener implements View.OnClickListener {

    final PlayerActivity activity;

    CloseClickListener(PlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.openSongdexDetail();
    }
}
