/*
 * Keeps the SongdexAdapter for the single album cover shown when a songdex has one to three
 * covers; it overrides no SimpleImageLoadingListener callback.
 */
package com.valvodor.mobile.scene.activity.profile;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

class SingleAlbumCoverLoadListener extends SimpleImageLoadingListener {

    SingleAlbumCoverLoadListener(SongdexAdapter adapter) {
        this.adapter = adapter;
    }

    final SongdexAdapter adapter;
}
