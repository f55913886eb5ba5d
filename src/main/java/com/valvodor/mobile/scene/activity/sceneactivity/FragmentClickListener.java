/*
 * Forwards a click to the fragment's onPlayerBarClicked, passing the clicked view along unchanged.
 */
package com.valvodor.mobile.scene.activity.sceneactivity;

import android.view.View;

class FragmentClickListener implements View.OnClickListener {
    final SceneActivityFragment fragment;

    FragmentClickListener(SceneActivityFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.onPlayerBarClicked(v);
    }
}
