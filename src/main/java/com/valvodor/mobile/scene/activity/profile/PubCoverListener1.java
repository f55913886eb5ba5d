/*
 * Image-loading listener for the first cell of PubSongdexAdapter's 2x2 cover grid; it keeps the
 * adapter and overrides no callbacks.
 */
package com.valvodor.mobile.scene.activity.profile;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

class PubCoverListener1 extends SimpleImageLoadingListener {

    final PubSongdexAdapter adapter;

    PubCoverListener1(final PubSongdexAdapter pubSongdexAdapter) {
        super();
        this.adapter = pubSongdexAdapter;
    }
}
