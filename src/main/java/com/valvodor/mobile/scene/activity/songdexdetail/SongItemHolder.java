package com.valvodor.mobile.scene.activity.songdexdetail;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Holds a song row's views, with songId set on every bind.
 */
class SongItemHolder {
    final SongdexDetailActivityFragment fragment;
    long songId;
    TextView titleView;
    TextView nameView;
    TextView albumView;
    TextView descView;
    View descContainer;
    ImageButton likeButton;
    View likeIcon;
    View shareButton;
    View actionView;
    View actionContainer;
    ImageView cacheIcon;

    SongItemHolder(SongdexDetailActivityFragment fragment, View contentView) {
        this.fragment = fragment;
        titleView = (TextView) contentView.findViewById(2131296965);
        // likeButton and actionView are looked up with the same id, so both refer to the same
        // view.
        likeButton = (ImageButton) contentView.findViewById(2131296974);
        nameView = (TextView) contentView.findViewById(2131296968);
        albumView = (TextView) contentView.findViewById(2131296969);
        descContainer = contentView.findViewById(2131296975);
        descView = (TextView) contentView.findViewById(2131296976);
        actionView = contentView.findViewById(2131296974);
        actionContainer = contentView.findViewById(2131296964);
        likeIcon = contentView.findViewById(2131296971);
        shareButton = contentView.findViewById(2131296972);
        cacheIcon = (ImageView) contentView.findViewById(2131296970);
    }
}
