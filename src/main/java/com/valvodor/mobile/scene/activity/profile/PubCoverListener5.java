/*
 * Image-loading listener for PubSongdexAdapter's single cover when it comes from the album cover
 * list; it overrides no callbacks.
 */
package com.valvodor.mobile.scene.activity.profile;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

class PubCoverListener5 extends SimpleImageLoadingListener {

    final PubSongdexAdapter adapter;

    PubCoverListener5(final PubSongdexAdapter pubSongdexAdapter) {
        super();
        this.adapter = pubSongdexAdapter;
    }
}
