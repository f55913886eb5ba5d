package com.valvodor.mobile.scene.activity.offlineSongdex;

import com.valvodor.mobile.scene.biz.offline.OfflineCacheBiz;

import java.util.ArrayList;

/**
 * Caches every selected songdex through OfflineCacheBiz.
 */
class CacheSongdexTask implements Runnable {
    final UserOfflineSongdexFragment2_3 fragment;

    // A copy: the click that queues this task clears the selection at once.
    private final ArrayList songdexes;

    CacheSongdexTask(UserOfflineSongdexFragment2_3 fragment1) {
        fragment = fragment1;
        songdexes = new ArrayList(fragment1.selectedSongdexes);
    }

    public void run() {
        OfflineCacheBiz.cacheSongdexes(songdexes);
    }
}
