/*
 * On a retry click, schedules a new feed load through the fragment with the same 300 delay
 * argument that load-more uses.
 */
package com.valvodor.mobile.scene.activity.profile;

import android.view.View;

class FeedRetryClickListener implements View.OnClickListener {

    FeedRetryClickListener(FeedListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.scheduleLoad(300);
    }

    final FeedListFragment fragment;
}
