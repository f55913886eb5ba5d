/*
 * Touch listener that remembers where a press began and swallows a release that lands close to it.
 * It returns false for every other event, so those pass on to the view.
 */
package com.valvodor.mobile.scene.activity.player;

import android.view.MotionEvent;
import android.view.View;

class SwipeTouchListener implements View.OnTouchListener {

    final PlayerActivity activity;
    /**
     * Press coordinates kept between events. They hold 0 until the first ACTION_DOWN.
     */
    private int downX;
    private int downY;

    SwipeTouchListener(PlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int x = (int) event.getX();
        int y = (int) event.getY();

        int slideYDelta, slideXDelta;

        // Deltas are computed against the previous press before the switch. On ACTION_DOWN they
        // are stale but unused.
        slideYDelta = y - this.downY;
        slideXDelta = x - this.downX;

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                this.downX = x;
                this.downY = y;
                break;

            case MotionEvent.ACTION_UP:
                // A release close to the press point is consumed here.
                if (Math.abs(slideXDelta) < 5 && slideYDelta < 5) {
                    return true;
                }
                break;

            default:
                break;
        }

        return false;
    }
}
