/*
 * On a click, calls the fragment's user-album entry handler and passes it the clicked view
 * unchanged.
 */
package com.valvodor.mobile.scene.activity.profile;

import android.view.View;

class UserAlbumEntryClickListener implements View.OnClickListener {

    UserAlbumEntryClickListener(FeedListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.entryUserAlbumHandler(view);
    }

    final FeedListFragment fragment;
}
