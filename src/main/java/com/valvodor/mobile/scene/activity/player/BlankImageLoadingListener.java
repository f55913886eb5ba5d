/*
 * Image loading listener with no overrides, so every callback keeps the empty default from
 * SimpleImageLoadingListener; the activity is only stored.
 */
package com.valvodor.mobile.scene.activity.player;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

class BlankImageLoadingListener extends SimpleImageLoadingListener {

    final PlayerActivity activity;

    BlankImageLoadingListener(PlayerActivity activity) {
        this.activity = activity;
    }
}
