/*
 * Keeps the SongdexAdapter for the first of four album-cover loads and overrides no
 * SimpleImageLoadingListener callback.
 */
package com.valvodor.mobile.scene.activity.profile;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

class AlbumCover0LoadListener extends SimpleImageLoadingListener {

    AlbumCover0LoadListener(SongdexAdapter adapter) {
        this.adapter = adapter;
    }

    final SongdexAdapter adapter;
}
