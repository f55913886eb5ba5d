/*
 * Image-loading callback for cover images in notify rows; it keeps its adapter but overrides no
 * callback.
 */
package com.valvodor.mobile.scene.activity;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

class CoverLoadingListener extends SimpleImageLoadingListener {
    final NotifyAdapter adapter;

    CoverLoadingListener(final NotifyAdapter adapter) {
        this.adapter = adapter;
    }
}
