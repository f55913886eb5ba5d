/*
 * Shows image download progress as a percentage in the loading label of the cover layout. The
 * label is looked up in the root view on every progress callback.
 */
package com.valvodor.mobile.scene.activity.songdexdetail;

import android.view.View;
import android.widget.TextView;

import com.valvodor.mobile.scene.R;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;

import java.text.DecimalFormat;

/** Displays loading percentage in the host view during image loading. */
class LoadingProgressListener implements ImageLoadingProgressListener {
    final SongdexDetailActivityFragment fragment;
    private final View rootView;

    LoadingProgressListener(SongdexDetailActivityFragment fragment, View rootView) {
        this.fragment = fragment;
        this.rootView = rootView;
    }

    @Override
    public void onProgressUpdate(String imageUri, View view, int current, int total) {
        // With no root view or cover layout present, the update is skipped.
        if (rootView != null) {
            View coverLayout = rootView.findViewById(R.id.top_layout);
            if (coverLayout != null) {
                TextView loadingTv = (TextView) coverLayout.findViewById(R.id.loading_tv);
                DecimalFormat df = new DecimalFormat("#");
                // The pattern "#" drops decimals. Example: current 512 of total 2048 gives 25.0,
                // shown as "25" after the fixed text prefix and followed by "%".
                loadingTv.setText("正在加载" + df.format((float) current / total * 100.0F) + "%");
            }
        }
    }
}
