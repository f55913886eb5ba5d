/*
 * Image-loading listener for the first cell of RecentSongdexAdapter's 2x2 cover grid; it keeps the
 * adapter and overrides no callbacks.
 */
package com.valvodor.mobile.scene.activity.profile;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

class RecentCoverListener1 extends SimpleImageLoadingListener {

    final RecentSongdexAdapter adapter;

    RecentCoverListener1(final RecentSongdexAdapter recentSongdexAdapter) {
        super();
        this.adapter = recentSongdexAdapter;
    }
}
