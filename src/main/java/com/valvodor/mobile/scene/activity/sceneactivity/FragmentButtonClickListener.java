/*
 * Forwards a click to the fragment's onSceneClicked, passing the clicked view along unchanged.
 */
package com.valvodor.mobile.scene.activity.sceneactivity;

import android.view.View;

class FragmentButtonClickListener implements View.OnClickListener {
    final SceneActivityFragment fragment;

    FragmentButtonClickListener(SceneActivityFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.onSceneClicked(v);
    }
}
