/*
 * Returns true for every event, so the view's own touch handling and click listeners never receive
 * them.
 */
package com.valvodor.mobile.scene.activity.player;

import android.view.MotionEvent;
import android.view.View;

class NoOpTouchListener implements View.OnTouchListener {

    final PlayerActivity activity;

    NoOpTouchListener(PlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}
