/*
 * Keeps touches on this view away from the view's own handlers and click listeners. It behaves the
 * same as NoOpTouchListener.
 */
package com.valvodor.mobile.scene.activity.player;

import android.view.MotionEvent;
import android.view.View;

class SwallowTouchListener implements View.OnTouchListener {

    final PlayerActivity activity;

    SwallowTouchListener(PlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Consume every touch event on this view.
        return true;
    }
}
