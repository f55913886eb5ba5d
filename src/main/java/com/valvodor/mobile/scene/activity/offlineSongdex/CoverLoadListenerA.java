/*
 * Holds its SongdexAdapter and overrides no callback, so each image-load event gets
 * SimpleImageLoadingListener's default handling.
 */
package com.valvodor.mobile.scene.activity.offlineSongdex;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

class CoverLoadListenerA extends SimpleImageLoadingListener {
    final SongdexAdapter owner;

    CoverLoadListenerA(final SongdexAdapter owner) {
        this.owner = owner;
    }
}
