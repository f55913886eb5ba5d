/*
 * Waits for a view's first global layout pass, then asks the fragment to add its bottom footer to
 * the given layout.
 */
package com.valvodor.mobile.scene.activity.sceneactivity;

import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

class LayoutReadyListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final SceneActivityFragment fragment;
    private final View view;
    private final LinearLayout layout;

    LayoutReadyListener(SceneActivityFragment fragment, View view, LinearLayout layout) {
        this.fragment = fragment;
        this.view = view;
        this.layout = layout;
    }

    @Override
    public void onGlobalLayout() {
        // Removing itself first makes the callback run only once, even though layout passes
        // repeat.
        view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        fragment.addBottomFooter(layout);
    }
}
