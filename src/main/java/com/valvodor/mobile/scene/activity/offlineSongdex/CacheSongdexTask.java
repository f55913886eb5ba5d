package com.valvodor.mobile.scene.activity.offlineSongdex;

import com.valvodor.mobile.scene.biz.offline.OfflineCacheBiz;

/**
 * Caches every selected songdex through OfflineCacheBiz.
 */
class CacheSongdexTask implements Runnable {
    final UserOfflineSongdexFragment2_3 fragment;

    CacheSongdexTask(UserOfflineSongdexFragment2_3 fragment1) {
        fragment = fragment1;
    }

    public void run() {
        OfflineCacheBiz.cacheSongdexes(fragment.selectedSongdexes);
    }
}
