/*
 * Holds a SongdexAdapter reference for image loads; it overrides no callback, so the
 * SimpleImageLoadingListener defaults apply.
 */
package com.valvodor.mobile.scene.activity.offlineSongdex;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

class AlbumCoverListener extends SimpleImageLoadingListener {
    final SongdexAdapter adapter;

    AlbumCoverListener(SongdexAdapter songdexAdapter) {
        adapter = songdexAdapter;
    }
}
