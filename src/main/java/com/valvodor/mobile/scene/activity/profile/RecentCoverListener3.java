/*
 * Image-loading listener for the third cell of RecentSongdexAdapter's 2x2 cover grid; it keeps the
 * adapter and overrides no callbacks.
 */
package com.valvodor.mobile.scene.activity.profile;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

class RecentCoverListener3 extends SimpleImageLoadingListener {

    final RecentSongdexAdapter adapter;

    RecentCoverListener3(final RecentSongdexAdapter recentSongdexAdapter) {
        super();
        this.adapter = recentSongdexAdapter;
    }
}
