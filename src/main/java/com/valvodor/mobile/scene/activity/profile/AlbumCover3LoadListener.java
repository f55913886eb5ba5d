/*
 * Keeps the SongdexAdapter for the fourth of four album-cover loads and overrides no
 * SimpleImageLoadingListener callback.
 */
package com.valvodor.mobile.scene.activity.profile;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

class AlbumCover3LoadListener extends SimpleImageLoadingListener {

    AlbumCover3LoadListener(SongdexAdapter adapter) {
        this.adapter = adapter;
    }

    final SongdexAdapter adapter;
}
