/*
 * Opens the feed screen through ActivityNavigator when tapped, using the fragment's activity as it
 * is at click time.
 */
package com.valvodor.mobile.scene.activity.profile;

import android.view.View;

import com.valvodor.mobile.scene.util.ActivityNavigator;

/**
 * Opens the user's feed (and the head change) from the profile header.
 */
class ProfileFeedClickListener implements View.OnClickListener {

    final MyValvodorActivityFragment fragment;

    ProfileFeedClickListener(MyValvodorActivityFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        ActivityNavigator.startFeedListActivity(fragment.getActivity());
    }
}
