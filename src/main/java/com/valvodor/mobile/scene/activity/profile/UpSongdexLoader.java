/*
 * Fetches the user's up songdex list through FeedApi, stores it in the fragment's songdexes and
 * posts a code to the fragment's handler: 0 when the list is present, -1 when offline, and 1
 * otherwise.
 */
package com.valvodor.mobile.scene.activity.profile;

import com.valvodor.mobile.scene.util.FeedApi;
import com.valvodor.mobile.scene.util.net.NetworkUtil;

import java.util.List;
import java.util.Map;

class UpSongdexLoader implements Runnable {

    final UpSongdexListFragment fragment;

    UpSongdexLoader(final UpSongdexListFragment upSongdexListFragment) {
        this.fragment = upSongdexListFragment;
    }

    @Override
    public void run() {
        // There is no null check on user here, so fragment.user must be set before run or this
        // line throws NullPointerException.
        final Map upSongdexes = FeedApi.loadUpSongdex(this.fragment.user.userId);
        if (upSongdexes != null && upSongdexes.get("up_list") != null) {
            this.fragment.songdexes = (List)upSongdexes.get("up_list");
            this.fragment.handler.sendEmptyMessage(0);
            return;
        }
        // Connectivity is checked only after a failed fetch, so a missing list while offline
        // reports -1 instead of starting another load.
        if (!NetworkUtil.isNetworkConnected()) {
            this.fragment.handler.sendEmptyMessage(-1);
            return;
        }
        // A null result, or one without "up_list", while connected falls through to what 1, which
        // starts a load task.
        this.fragment.handler.sendEmptyMessage(1);
    }
}
