/*
 * Image-loading listener for LikedUserAdapter rows. It overrides no callbacks, so
 * SimpleImageLoadingListener's empty ones apply.
 */
package com.valvodor.mobile.scene.activity.songdexdetail;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

class LikedUserImageListener extends SimpleImageLoadingListener {
    final LikedUserAdapter adapter;

    LikedUserImageListener(final LikedUserAdapter adapter) {
        this.adapter = adapter;
    }
}
