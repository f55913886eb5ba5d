/*
 * Per-row cache of the cover and name views, filled by LikedUserAdapter and stored as the row
 * view's tag.
 */
package com.valvodor.mobile.scene.activity.songdexdetail;

import android.widget.ImageView;
import android.widget.TextView;

class LikedUserViewHolder {
    ImageView coverView;
    TextView nameView;
    final SongdexLikedUserActivity activity;

    LikedUserViewHolder(final SongdexLikedUserActivity activity) {
        this.activity = activity;
    }
}
