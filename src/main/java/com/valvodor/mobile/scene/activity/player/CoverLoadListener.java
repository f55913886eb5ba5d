/*
 * Image loader callback for the activity's coverImage. It makes the cover visible and marks it
 * loaded on success, and hides it on failure.
 */
package com.valvodor.mobile.scene.activity.player;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

class CoverLoadListener extends SimpleImageLoadingListener {

    final PlayerActivity activity;

    CoverLoadListener(PlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        activity.coverImage.setVisibility(View.VISIBLE);

        // The loaded flag is set only on success. The failure path never clears it.
        activity.coverImage.setLoaded(true);
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        // GONE also removes the cover from layout, not just from view.
        activity.coverImage.setVisibility(View.GONE);
    }
}
