/*
 * Receives the cover image load result and, for a usable bitmap, hands it to the fragment and
 * hides the loading layout under the root view. Start and failure callbacks do nothing.
 */
package com.valvodor.mobile.scene.activity.songdexdetail;

import android.graphics.Bitmap;
import android.view.View;

import com.valvodor.mobile.scene.R;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/** Sets the loaded cover bitmap on the fragment and hides the loading layout. */
class PosterLoadingListener extends SimpleImageLoadingListener {
    final SongdexDetailActivityFragment fragment;
    private final View rootView;

    PosterLoadingListener(SongdexDetailActivityFragment fragment, View rootView) {
        this.fragment = fragment;
        this.rootView = rootView;
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        try {
            // A usable bitmap is non-null, not recycled, and has positive width and height.
            // Otherwise, the loading layout stays visible.
            if (loadedImage != null && !loadedImage.isRecycled() && loadedImage.getWidth() > 0
                    && loadedImage.getHeight() > 0 && loadedImage != null && !loadedImage.isRecycled()) {
                if (rootView != null) {
                    View coverLayout = rootView.findViewById(R.id.top_layout);
                    // The bitmap is set only when the cover layout is found, so the bitmap and the
                    // hidden layout always change together.
                    if (coverLayout != null) {
                        fragment.setCoverBitmap(loadedImage);
                        coverLayout.setVisibility(View.GONE);
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
    }
}
