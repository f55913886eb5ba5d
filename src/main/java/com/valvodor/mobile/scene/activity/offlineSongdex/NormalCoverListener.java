/*
 * Holds a TagSongAdapter for normal-size cover loads and overrides no callback, so the library
 * defaults apply.
 */
package com.valvodor.mobile.scene.activity.offlineSongdex;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

class NormalCoverListener extends SimpleImageLoadingListener {
    final TagSongAdapter adapter;

    NormalCoverListener(TagSongAdapter tagSongAdapter) {
        adapter = tagSongAdapter;
    }
}
