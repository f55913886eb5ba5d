/*
 * Keeps the SongdexAdapter for the third of four album-cover loads and overrides no
 * SimpleImageLoadingListener callback.
 */
package com.valvodor.mobile.scene.activity.profile;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

class AlbumCover2LoadListener extends SimpleImageLoadingListener {

    AlbumCover2LoadListener(SongdexAdapter adapter) {
        this.adapter = adapter;
    }

    final SongdexAdapter adapter;
}
