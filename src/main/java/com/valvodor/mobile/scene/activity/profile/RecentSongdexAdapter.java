/*
 * Supplies rows for the recent-songdex list. Each row shows title, description, author, the summed
 * duration of the songdex's songs, and a cover area with either one image or a 2x2 grid of album
 * covers. An action button is visible only for the songdex that PlaybackState reports as current.
 * Row views are recycled through a RecentSongdexViewHolder kept as the view tag. After a
 * successful load, RecentSongdexHandler builds a new instance over a copy of the fragment's list,
 * and RecentSongdexItemClickListener reads that list back through getSongdexList to resolve taps.
 */
package com.valvodor.mobile.scene.activity.profile;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.valvodor.mobile.app.PlaybackState;
import com.valvodor.mobile.scene.R;
import com.valvodor.mobile.scene.model.Song;
import com.valvodor.mobile.scene.model.Songdex;
import com.valvodor.mobile.scene.util.CollectionUtils;
import com.valvodor.mobile.scene.util.DateUtils;
import com.valvodor.mobile.scene.util.ImageLoaderHelper;
import com.valvodor.mobile.scene.util.text.StringUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

class RecentSongdexAdapter extends BaseAdapter {
    /**
     * Holds Songdex objects by reference; a null list gives zero rows through getCount.
     */
    List songdexList = new ArrayList();
    Context context;

    /**
     * Being private, this constructor cannot be used from outside the class, so callers must
     * supply both a context and a list.
     */
    private RecentSongdexAdapter() {}

    public RecentSongdexAdapter(Context context, List songdexList) {
        this.context = context;
        this.songdexList = songdexList;
    }

    /**
     * Inflates a new row layout, creating a holder if the one passed is null, binds the new
     * layout's child views into it and tags the new view with it.
     */
    private void initHolder(View view, RecentSongdexViewHolder holder, LayoutInflater inflater) {
        View itemView = inflater.inflate(R.layout.recent_songdex_list_item, null);
        if (holder == null) {
            holder = new RecentSongdexViewHolder();
        }
        holder.singleCover = (ImageView)itemView.findViewById(R.id.recent_songdex_list_item_songdex_cover);
        holder.multiCoverGroup = itemView.findViewById(R.id.recent_songdex_list_item_4cover);
        holder.cover1 = (ImageView)itemView.findViewById(R.id.recent_songdex_list_item_cover_1);
        holder.cover2 = (ImageView)itemView.findViewById(R.id.recent_songdex_list_item_cover_2);
        holder.cover3 = (ImageView)itemView.findViewById(R.id.recent_songdex_list_item_cover_3);
        holder.cover4 = (ImageView)itemView.findViewById(R.id.recent_songdex_list_item_cover_4);
        holder.titleView = (TextView)itemView.findViewById(R.id.recent_songdex_list_item_songdex_name);
        holder.descView = (TextView)itemView.findViewById(R.id.recent_songdex_list_item_desc);
        holder.authorView = (TextView)itemView.findViewById(R.id.recent_songdex_list_item_author_name);
        holder.durationView = (TextView)itemView.findViewById(R.id.recent_songdex_list_item_totaly_length);
        holder.actionButton = (ImageButton)itemView.findViewById(R.id.recent_songdex_list_item_stop_btn);
        itemView.setTag(holder);
    }

    /**
     * Returns the live list rather than a copy; the click listener indexes it by row position
     * minus one.
     */
    public List getSongdexList() {
        return songdexList;
    }

    /**
     * Swaps the list by reference and redraws through notifyDataSetChanged.
     */
    public void setSongdexList(List songdexList) {
        this.songdexList = songdexList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list yields zero rows.
        return this.songdexList == null ? 0 : this.songdexList.size();
    }

    @Override
    public Object getItem(int position) {
        return this.songdexList == null ? null : this.songdexList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Running total of song durations for this row; it is local, so it starts at zero on every
        // bind.
        int duration = 0;
        LayoutInflater inflater = LayoutInflater.from(this.context);
        RecentSongdexViewHolder holder;
        // With no recycled view, inflate a row and cache its child views in a new holder tag;
        // otherwise reuse the holder stored on the recycled view.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.recent_songdex_list_item, null);
            holder = new RecentSongdexViewHolder();
            holder.singleCover = (ImageView)convertView.findViewById(R.id.recent_songdex_list_item_songdex_cover);
            holder.multiCoverGroup = convertView.findViewById(R.id.recent_songdex_list_item_4cover);
            holder.cover1 = (ImageView)convertView.findViewById(R.id.recent_songdex_list_item_cover_1);
            holder.cover2 = (ImageView)convertView.findViewById(R.id.recent_songdex_list_item_cover_2);
            holder.cover3 = (ImageView)convertView.findViewById(R.id.recent_songdex_list_item_cover_3);
            holder.cover4 = (ImageView)convertView.findViewById(R.id.recent_songdex_list_item_cover_4);
            holder.titleView = (TextView)convertView.findViewById(R.id.recent_songdex_list_item_songdex_name);
            holder.descView = (TextView)convertView.findViewById(R.id.recent_songdex_list_item_desc);
            holder.authorView = (TextView)convertView.findViewById(R.id.recent_songdex_list_item_author_name);
            holder.durationView = (TextView)convertView.findViewById(R.id.recent_songdex_list_item_totaly_length);
            holder.actionButton = (ImageButton)convertView.findViewById(R.id.recent_songdex_list_item_stop_btn);
            convertView.setTag(holder);
        } else {
            holder = (RecentSongdexViewHolder)convertView.getTag();
        }
        final Songdex songdex = (Songdex)this.songdexList.get(position);
        // A non-blank coverUrl takes priority over the album cover list.
        if (StringUtil.isBlankOrNull(songdex.coverUrl)) {
            List covers = songdex.getAlbumNormalCover();
            // With no album covers nothing in the cover area is touched, so a recycled row keeps
            // its previous item's cover state.
            if (!CollectionUtils.isEmpty(covers)) {
                // Example: 5 covers fill the grid with entries 0 to 3; 2 covers show entry 0 alone
                // in the single view.
                if (covers.size() > 3) {
                    // show a 2x2 grid of album covers
                    holder.singleCover.setVisibility(View.INVISIBLE);
                    // INVISIBLE keeps the hidden view's layout space, unlike GONE.
                    holder.multiCoverGroup.setVisibility(View.VISIBLE);
                    ImageLoader.getInstance().displayImage((String)covers.get(0), holder.cover1, ImageLoaderHelper.getCachedOptions(), new RecentCoverListener1(this));
                    ImageLoader.getInstance().displayImage((String)covers.get(1), holder.cover2, ImageLoaderHelper.getCachedOptions(), new RecentCoverListener2(this));
                    ImageLoader.getInstance().displayImage((String)covers.get(2), holder.cover3, ImageLoaderHelper.getCachedOptions(), new RecentCoverListener3(this));
                    ImageLoader.getInstance().displayImage((String)covers.get(3), holder.cover4, ImageLoaderHelper.getCachedOptions(), new RecentCoverListener4(this));
                } else {
                    holder.singleCover.setVisibility(View.VISIBLE);
                    holder.multiCoverGroup.setVisibility(View.INVISIBLE);
                    ImageLoader.getInstance().displayImage((String)covers.get(0), holder.singleCover, ImageLoaderHelper.getCachedOptions(), new RecentCoverListener5(this));
                }
            }
        } else {
            if (holder == null) {
                this.initHolder(convertView, holder, inflater);
            }
            // The coverUrl path always shows the single view and hides the grid.
            holder.singleCover.setVisibility(View.VISIBLE);
            holder.multiCoverGroup.setVisibility(View.INVISIBLE);
            ImageLoader.getInstance().displayImage(songdex.coverUrl, holder.singleCover, ImageLoaderHelper.getCachedOptions(), new RecentCoverListener6(this));
        }
        // 0 and 8 are the values of View.VISIBLE and View.GONE, so the button takes no space
        // unless this songdex is the current one.
        holder.actionButton.setVisibility(PlaybackState.isCurrentSongdex(songdex) ? 0 : 8);
        holder.titleView.setText(songdex.title);
        holder.descView.setText(songdex.desc);
        holder.authorView.setText(songdex.authorName);
        // The cast requires songList to be an ArrayList of Song, and a null songList throws
        // NullPointerException here; for example, songs of 180, 200 and 220 add up to 600.
        for (Song song : (ArrayList<Song>) songdex.songList) {
            duration += song.duration;
        }
        // The units and the text shown are decided by DateUtils.formatDuration.
        holder.durationView.setText(DateUtils.formatDuration(duration));
        return convertView;
    }
}
