/*
 * Image-loading listener for RecentSongdexAdapter's single cover when it comes from the album
 * cover list; it overrides no callbacks.
 */
package com.valvodor.mobile.scene.activity.profile;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

class RecentCoverListener5 extends SimpleImageLoadingListener {

    final RecentSongdexAdapter adapter;

    RecentCoverListener5(final RecentSongdexAdapter recentSongdexAdapter) {
        super();
        this.adapter = recentSongdexAdapter;
    }
}
