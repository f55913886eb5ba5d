/*
 * View holder for one song row of the detail fragment. The constructor looks up each child view
 * once, so binding code can reuse the references. It keeps a reference to the fragment, and
 * songId, overwritten on each bind, names the song the recycled row shows at the moment.
 */
package com.valvodor.mobile.scene.activity.songdexdetail;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import com.valvodor.mobile.scene.R;

/**
 * Holds a song row's views, with songId set on every bind.
 */
class SongItemHolder {
    final SongdexDetailActivityFragment fragment;
    /**
     * Meaningful only after a bind, since the constructor leaves it at 0.
     */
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
        titleView = (TextView) contentView.findViewById(R.id.songdex_detail_song_list_item_song_index);
        // likeButton and actionView are looked up with the same id, so both refer to the same
        // view.
        likeButton = (ImageButton) contentView.findViewById(R.id.songdex_detail_menu);
        nameView = (TextView) contentView.findViewById(R.id.songdex_detail_song_list_item_song_name);
        albumView = (TextView) contentView.findViewById(R.id.songdex_detail_song_list_item_song_name_other);
        descContainer = contentView.findViewById(R.id.songdex_detail_song_list_item_desc_layout);
        descView = (TextView) contentView.findViewById(R.id.songdex_detail_song_list_item_desc);
        actionView = contentView.findViewById(R.id.songdex_detail_menu);
        actionContainer = contentView.findViewById(R.id.ll_songdex_detail_song);
        likeIcon = contentView.findViewById(R.id.songdex_detail_red);
        shareButton = contentView.findViewById(R.id.rl_menu);
        cacheIcon = (ImageView) contentView.findViewById(R.id.songdex_detail_cache);
    }
}
