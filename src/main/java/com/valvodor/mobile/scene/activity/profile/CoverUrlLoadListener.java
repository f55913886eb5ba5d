/*
 * Keeps the SongdexAdapter for loading a songdex's own cover URL and overrides no
 * SimpleImageLoadingListener callback.
 */
package com.valvodor.mobile.scene.activity.profile;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

class CoverUrlLoadListener extends SimpleImageLoadingListener {

    CoverUrlLoadListener(SongdexAdapter adapter) {
        this.adapter = adapter;
    }

    final SongdexAdapter adapter;
}
