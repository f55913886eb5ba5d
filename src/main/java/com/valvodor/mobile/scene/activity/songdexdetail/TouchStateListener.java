/*
 * Touch listener that sets the fragment's dataLoaded flag to true on every finger-down. It returns
 * false, so the touch is not consumed and the view's own touch handling still runs.
 */
package com.valvodor.mobile.scene.activity.songdexdetail;

import android.view.MotionEvent;
import android.view.View;

class TouchStateListener implements View.OnTouchListener {
    final SongdexDetailActivityFragment fragment;

    TouchStateListener(SongdexDetailActivityFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                fragment.dataLoaded = true;
                break;
        }
        return false;
    }

}
