/*
 * On a click, calls the fragment's camera-entry handler and passes it the clicked view unchanged.
 */
package com.valvodor.mobile.scene.activity.profile;

import android.view.View;

class CameraEntryClickListener implements View.OnClickListener {

    CameraEntryClickListener(FeedListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.entryCameraHandler(view);
    }

    final FeedListFragment fragment;
}
