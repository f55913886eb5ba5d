/*
 * Image-loading callback for user avatars in notify rows; it keeps its adapter but overrides no
 * callback.
 */
package com.valvodor.mobile.scene.activity;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

class AvatarLoadingListener extends SimpleImageLoadingListener {
    final NotifyAdapter adapter;

    AvatarLoadingListener(final NotifyAdapter adapter) {
        this.adapter = adapter;
    }
}
