/*
 * Image-loading listener for SongdexListAdapter rows; its callbacks take no action.
 */
package com.valvodor.mobile.scene.activity.songdexdetail;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

class SongdexImageLoadingListener extends SimpleImageLoadingListener {
    final SongdexListAdapter adapter;

    SongdexImageLoadingListener(final SongdexListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onLoadingComplete(final String s, final View view, final Bitmap bitmap) {
    }

    @Override
    public void onLoadingFailed(final String s, final View view,
            final FailReason failReason) {
        // Every failure type, the listed ones and any other through default, reaches the same
        // return, so failures add nothing beyond ImageLoader's own handling.
        switch (failReason.getType()) {
            case IO_ERROR:
            case DECODING_ERROR:
            case NETWORK_DENIED:
            case OUT_OF_MEMORY:
            case UNKNOWN:
            default:
                return;
        }
    }

    @Override
    public void onLoadingStarted(final String s, final View view) {
    }
}
