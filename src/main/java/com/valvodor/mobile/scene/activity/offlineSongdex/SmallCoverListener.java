/*
 * Holds a TagSongAdapter for small cover loads and overrides no callback, so the library defaults
 * apply.
 */
package com.valvodor.mobile.scene.activity.offlineSongdex;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

class SmallCoverListener extends SimpleImageLoadingListener {
    final TagSongAdapter adapter;

    SmallCoverListener(TagSongAdapter tagSongAdapter) {
        adapter = tagSongAdapter;
    }
}
