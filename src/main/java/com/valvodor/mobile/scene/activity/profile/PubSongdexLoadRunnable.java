/*
 * Runnable that reads the user's published songdexes through FeedApi.loadPubSongdex and reports
 * the outcome to the fragment's handler. It sends 0 when a "pub_list" was found and stored in
 * songdexList. Otherwise it sends -1 when there is no network connection, or 1 so the handler
 * fetches the first page.
 */
package com.valvodor.mobile.scene.activity.profile;

import java.util.List;
import java.util.Map;

import com.valvodor.mobile.scene.model.Songdex;
import com.valvodor.mobile.scene.util.FeedApi;
import com.valvodor.mobile.scene.util.net.NetworkUtil;

/**
 * 发布歌单加载任务.
 */
class PubSongdexLoadRunnable implements Runnable {

    final PubSongdexListFragment fragment;

    /**
     * 构造器.
     */
    PubSongdexLoadRunnable(PubSongdexListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // A null map, or one without "pub_list", means no usable cache, and the first page is
        // fetched.
        Map<String, List<Songdex>> songdexList = FeedApi.loadPubSongdex(fragment.user.userId);
        if (songdexList != null && songdexList.get("pub_list") != null) {
            fragment.songdexList = songdexList.get("pub_list");
            fragment.handler.sendEmptyMessage(0);
        } else {
            // A null or missing list with no connection gives -1, so the handler shows the warning
            // and starts no page task.
            if (!NetworkUtil.isNetworkConnected()) {
                fragment.handler.sendEmptyMessage(-1);
            } else {
                fragment.handler.sendEmptyMessage(1);
            }
        }
    }
}
