/*
 * Image-loading listener for RecentSongdexAdapter's single cover when it comes from the songdex's
 * own coverUrl; it overrides no callbacks.
 */
package com.valvodor.mobile.scene.activity.profile;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

class RecentCoverListener6 extends SimpleImageLoadingListener {

    final RecentSongdexAdapter adapter;

    RecentCoverListener6(final RecentSongdexAdapter recentSongdexAdapter) {
        super();
        this.adapter = recentSongdexAdapter;
    }
}
