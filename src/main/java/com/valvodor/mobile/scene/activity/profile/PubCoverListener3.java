/*
 * Image-loading listener for the third cell of PubSongdexAdapter's 2x2 cover grid; it keeps the
 * adapter and overrides no callbacks.
 */
package com.valvodor.mobile.scene.activity.profile;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

class PubCoverListener3 extends SimpleImageLoadingListener {

    final PubSongdexAdapter adapter;

    PubCoverListener3(final PubSongdexAdapter pubSongdexAdapter) {
        super();
        this.adapter = pubSongdexAdapter;
    }
}
