/*
 * When the load-more control is clicked, asks the fragment to schedule a feed load with a delay
 * argument of 300.
 */
package com.valvodor.mobile.scene.activity.profile;

import android.view.View;

class FeedLoadMoreClickListener implements View.OnClickListener {

    FeedLoadMoreClickListener(FeedListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.scheduleLoad(300);
    }

    final FeedListFragment fragment;
}
