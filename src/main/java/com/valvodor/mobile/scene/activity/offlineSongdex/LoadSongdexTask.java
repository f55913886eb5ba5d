/*
 * Loads the offline songdex list and reports the result to the fragment's handler. A count of zero
 * sends message 0. A positive count loads the list, builds a SongdexAdapter and sends message 1,
 * which SongdexLoadHandler uses to attach that adapter.
 */
package com.valvodor.mobile.scene.activity.offlineSongdex;

import android.app.Activity;

import com.valvodor.mobile.scene.biz.offline.OfflineCacheBiz;
import com.valvodor.mobile.scene.dao.SongdexDao;

class LoadSongdexTask implements Runnable {
    final UserOfflineSongdexFragment2_3 fragment;

    LoadSongdexTask(UserOfflineSongdexFragment2_3 fragment1) {
        fragment = fragment1;
    }

    public void run() {
        fragment.position = SongdexDao.getInstance().countAll();
        if (fragment.position > 0) {
            Activity ha = fragment.getHostActivity();
            // The host activity is preferred and getActivity is the fallback. If both are null, no
            // message is sent at all.
            if (ha == null) {
                ha = fragment.getActivity();
            }
            if (ha != null) {
                fragment.songs = OfflineCacheBiz.getSongdexList();
                // The adapter is assigned before message 1 is sent, because the handler reads
                // fragment.adapter.
                fragment.adapter = new SongdexAdapter(fragment, ha, android.R.layout.simple_list_item_multiple_choice, fragment.songs);
                fragment.handler.sendEmptyMessage(1);
            }
        } else {
            fragment.handler.sendEmptyMessage(0);
        }
    }
}
