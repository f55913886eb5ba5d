/*
 * Cached cover, title and author views for a SongdexListAdapter row.
 */
package com.valvodor.mobile.scene.activity.songdexdetail;

import android.widget.ImageView;
import android.widget.TextView;

public class SongdexViewHolder {
    ImageView coverView;
    TextView titleView;
    TextView authorView;
}
