/*
 * Click listener that forwards every tap to FeedListFragment.togglePanel, so the fragment alone
 * decides the panel's state.
 */
package com.valvodor.mobile.scene.activity.profile;

import android.view.View;

/**
 * A tap on the head shows or hides the panel that changes it.
 */
class FeedHeadClickListener implements View.OnClickListener {

    final FeedListFragment fragment;

    FeedHeadClickListener(FeedListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.togglePanel();
    }
}
