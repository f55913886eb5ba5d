/*
 * Runs the fragment's scroll setup once, after the cover image's first layout pass, when view
 * sizes are known.
 */
package com.valvodor.mobile.scene.activity.songdexdetail;

import android.view.ViewTreeObserver;

class GlobalLayoutRemover implements ViewTreeObserver.OnGlobalLayoutListener {
    final SongdexDetailActivityFragment fragment;

    GlobalLayoutRemover(SongdexDetailActivityFragment fragment) {
        this.fragment = fragment;
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onGlobalLayout() {
        try {
            // The listener unregisters itself before setup runs, so later layout passes never
            // repeat it. Failures are silently ignored.
            fragment.coverImage.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            fragment.setupScrollListener();
        } catch (Exception e) {
        }
    }
}
