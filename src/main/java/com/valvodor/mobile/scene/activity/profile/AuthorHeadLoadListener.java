/*
 * Keeps the SongdexAdapter for a row's author head image load and overrides no
 * SimpleImageLoadingListener callback.
 */
package com.valvodor.mobile.scene.activity.profile;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

class AuthorHeadLoadListener extends SimpleImageLoadingListener {

    AuthorHeadLoadListener(SongdexAdapter adapter) {
        this.adapter = adapter;
    }

    final SongdexAdapter adapter;
}
