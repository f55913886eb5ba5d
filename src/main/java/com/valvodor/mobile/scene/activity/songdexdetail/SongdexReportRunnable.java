/*
 * Runnable that passes the fragment's songdex to the offline cache logic. The songdex is read when
 * the runnable runs, not when it is constructed.
 */
package com.valvodor.mobile.scene.activity.songdexdetail;

import com.valvodor.mobile.scene.biz.offline.OfflineCacheBiz;

class SongdexReportRunnable implements Runnable {
    final SongdexDetailActivityFragment fragment;

    SongdexReportRunnable(SongdexDetailActivityFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        OfflineCacheBiz.cacheSongdex(fragment.songdex);
    }
}
