/*
 * Keeps the SongdexAdapter for the second of four album-cover loads and overrides no
 * SimpleImageLoadingListener callback.
 */
package com.valvodor.mobile.scene.activity.profile;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

class AlbumCover1LoadListener extends SimpleImageLoadingListener {

    AlbumCover1LoadListener(SongdexAdapter adapter) {
        this.adapter = adapter;
    }

    final SongdexAdapter adapter;
}
