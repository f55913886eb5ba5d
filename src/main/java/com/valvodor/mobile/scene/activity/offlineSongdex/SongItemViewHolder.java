/*
 * Per-row holder of child views, tied to the SongdexAdapter that created it. The view fields are
 * package-private and start as null, and nothing in this class assigns them.
 */
package com.valvodor.mobile.scene.activity.offlineSongdex;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.valvodor.mobile.scene.component.ui.ProgressArcView;

/**
 * 列表View缓存
 *
 */
public class SongItemViewHolder {
    final SongdexAdapter owner;

    public SongItemViewHolder(final SongdexAdapter owner) {
        this.owner = owner;
    }

    ImageView thumb;
    TextView titleText;
    TextView artistText;
    TextView sizeText;
    ImageView statusIcon;
    ProgressArcView progressArc;
    ImageView cacheIcon;
    ImageView likeIcon;
    ImageView playIcon;
    ImageView menuIcon;
    View divider;
    View container;
}
