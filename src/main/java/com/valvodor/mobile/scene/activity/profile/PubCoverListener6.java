/*
 * Image-loading listener for PubSongdexAdapter's single cover when it comes from the songdex's own
 * coverUrl; it overrides no callbacks.
 */
package com.valvodor.mobile.scene.activity.profile;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

class PubCoverListener6 extends SimpleImageLoadingListener {

    final PubSongdexAdapter adapter;

    PubCoverListener6(final PubSongdexAdapter pubSongdexAdapter) {
        super();
        this.adapter = pubSongdexAdapter;
    }
}
