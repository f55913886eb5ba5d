/*
 * Caches the views of one song_offline_list_item row, filled once by TagSongAdapter and reused
 * through the view tag. songId records which song the row was last bound to.
 */
package com.valvodor.mobile.scene.activity.offlineSongdex;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

class SongViewHolder {
    View rootView;
    ImageView coverView;
    TextView nameView;
    long songId;
    Button likeButton;
    ImageView cacheStatusIcon;
    TextView tagView;
    ImageView playingIcon;
    TextView artistView;
}
