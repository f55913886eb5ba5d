/*
 * Click handler that closes the not-playing activity by finishing it, whichever view was clicked.
 */
package com.valvodor.mobile.scene.activity;

import android.view.View;

class NotPlayingCloseListener implements View.OnClickListener {
    final NotPlayingActivity activity;

    NotPlayingCloseListener(final NotPlayingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
