/*
 * Runnable that fetches the user's recent songdex list through FeedApi, stores it in the
 * fragment's songList and reports to the fragment's handler. It sends 0 when data arrived, -1 when
 * offline, and 1 to retry through a load task. With no user set it does nothing and sends no
 * message.
 */
package com.valvodor.mobile.scene.activity.profile;

import com.valvodor.mobile.scene.util.FeedApi;
import com.valvodor.mobile.scene.util.net.NetworkUtil;

import java.util.List;
import java.util.Map;

class RecentSongdexLoader implements Runnable {

    final RecentSongdexListFragment fragment;

    RecentSongdexLoader(final RecentSongdexListFragment recentSongdexListFragment) {
        this.fragment = recentSongdexListFragment;
    }

    @Override
    public void run() {
        if (this.fragment.user != null) {
            final Map recentSongdexes = FeedApi.loadRecentSongdexList(this.fragment.user.userId);
            if (recentSongdexes != null) {
                // songList becomes null if the map has no "songdex_list" entry; the handler then
                // ignores what 0.
                this.fragment.songList = (List)recentSongdexes.get("songdex_list");
                this.fragment.handler.sendEmptyMessage(0);
            } else if (!NetworkUtil.isNetworkConnected()) {
                this.fragment.handler.sendEmptyMessage(-1);
            } else {
                this.fragment.handler.sendEmptyMessage(1);
            }
        }
    }
}
