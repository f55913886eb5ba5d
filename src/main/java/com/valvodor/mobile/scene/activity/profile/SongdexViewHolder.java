/*
 * Holds a songdex row's child views so that a recycled row binds again without searching the view
 * tree. The adapter stores one holder in each row's tag.
 */
package com.valvodor.mobile.scene.activity.profile;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class SongdexViewHolder {
    ImageView coverImage;

    View coverGroup;
    ImageView albumImage1;
    ImageView albumImage2;
    ImageView albumImage3;
    ImageView albumImage4;

    TextView titleText;
    TextView descText;
    ImageView authorHeadImage;
    TextView authorNameText;
    TextView statsText;
}
