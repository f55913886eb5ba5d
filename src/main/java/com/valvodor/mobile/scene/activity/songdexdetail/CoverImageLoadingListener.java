/*
 * Image loading listener bound to the fragment. It overrides no callbacks, so it keeps the base
 * listener's empty behaviour.
 */
package com.valvodor.mobile.scene.activity.songdexdetail;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

class CoverImageLoadingListener extends SimpleImageLoadingListener {
    final SongdexDetailActivityFragment fragment;

    CoverImageLoadingListener(SongdexDetailActivityFragment fragment) {
        this.fragment = fragment;
    }
}
