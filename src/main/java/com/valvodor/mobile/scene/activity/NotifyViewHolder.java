/*
 * Caches a row's child views so NotifyAdapter.getView finds them without lookups when the row is
 * reused.
 */
package com.valvodor.mobile.scene.activity;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class NotifyViewHolder {
    LinearLayout container;
    ImageView coverImage, avatarImage;
    TextView timeText, commentText, nameText;
}
