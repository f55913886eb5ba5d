/*
 * Plain holder for one songdex row's cover, container, four icons and three text views. It has no
 * methods, and every field starts as null.
 */
package com.valvodor.mobile.scene.activity.profile;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * 歌单项视图缓存.
 */
class SongdexItemHolder {

    ImageView coverView;
    View containerView;
    ImageView likeIcon;
    ImageView playIcon;
    ImageView shareIcon;
    ImageView moreIcon;
    TextView titleText;
    TextView countText;
    TextView subtitleText;
}
