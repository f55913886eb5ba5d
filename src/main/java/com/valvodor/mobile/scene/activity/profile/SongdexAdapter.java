/*
 * Binds a list of songdexes to list rows for the up-songdex fragment. Each row reuses a view
 * holder kept in the view's tag. It then picks one cover layout: the songdex's own cover, a group
 * of four album covers, or a single album cover. All images load through the shared ImageLoader,
 * with its own listener instance for each image slot. setSongdexes replaces the whole list and
 * triggers a redraw.
 */
package com.valvodor.mobile.scene.activity.profile;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valvodor.mobile.scene.R;
import com.valvodor.mobile.scene.model.Songdex;
import com.valvodor.mobile.scene.util.CollectionUtils;
import com.valvodor.mobile.scene.util.ImageLoaderHelper;
import com.valvodor.mobile.scene.util.text.StringUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

class SongdexAdapter extends BaseAdapter {

    Context context;

    /**
     * The constructor replaces this empty list, and the field may then be null. getCount reports 0
     * in that case, and getItem returns null.
     */
    List<Songdex> songdexes = new ArrayList<Songdex>();

    public SongdexAdapter(UpSongdexListFragment fragment, Context context, List<Songdex> songdexes) {
        this.fragment = fragment;
        this.context = context;
        this.songdexes = songdexes;
    }

    public List<Songdex> getSongdexes() {
        return songdexes;
    }

    /**
     * Replaces the list reference without copying it, then notifies observers so visible rows bind
     * again.
     */
    public void setSongdexes(List<Songdex> songdexes) {
        this.songdexes = songdexes;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return songdexes == null ? 0 : songdexes.size();
    }

    @Override
    public Object getItem(int i) {
        // There is no bounds check, so an index outside 0..size-1 throws from List.get.
        return songdexes == null ? null : songdexes.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The row position doubles as the id, so an id follows the position, not the songdex, when
        // the list changes.
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        SongdexViewHolder holder;
        // New rows are inflated and their child views stored in a holder. Recycled rows read the
        // holder back from the tag instead of searching the view tree again.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.feed_list_item_songdex, null);
            holder = new SongdexViewHolder();
            holder.coverImage = (ImageView) view.findViewById(R.id.img_cover);
            holder.coverGroup = view.findViewById(R.id.ll_cover_group);
            holder.albumImage1 = (ImageView) view.findViewById(R.id.img_album1);
            holder.albumImage2 = (ImageView) view.findViewById(R.id.img_album2);
            holder.albumImage3 = (ImageView) view.findViewById(R.id.img_album3);
            holder.albumImage4 = (ImageView) view.findViewById(R.id.img_album4);
            holder.titleText = (TextView) view.findViewById(R.id.text_title);
            holder.descText = (TextView) view.findViewById(R.id.text_desc);
            holder.authorHeadImage = (ImageView) view.findViewById(R.id.img_author_head);
            holder.authorNameText = (TextView) view.findViewById(R.id.text_author_name);
            holder.statsText = (TextView) view.findViewById(R.id.text_stats);
            view.setTag(holder);
        } else {
            holder = (SongdexViewHolder) view.getTag();
        }
        final Songdex songdex = songdexes.get(i);
        // A blank coverUrl falls back to the album covers. When there are no album covers, neither
        // cover branch runs, so a recycled row keeps its earlier cover views and images.
        if (StringUtil.isBlankOrNull(songdex.coverUrl)) {
            List<String> albumCovers = songdex.getAlbumNormalCover();
            if (!CollectionUtils.isEmpty(albumCovers)) {
                // With more than three covers the first four fill the group. For example, five
                // covers show items 0 to 3. With one to three covers, only the first is shown, in
                // the single cover view.
                if (albumCovers.size() > 3) {
                    holder.coverImage.setVisibility(View.INVISIBLE);
                    holder.coverGroup.setVisibility(View.VISIBLE);
                    ImageLoader.getInstance().displayImage(albumCovers.get(0), holder.albumImage1,
                            ImageLoaderHelper.getCachedOptions(), new AlbumCover0LoadListener(this));
                    ImageLoader.getInstance().displayImage(albumCovers.get(1), holder.albumImage2,
                            ImageLoaderHelper.getCachedOptions(), new AlbumCover1LoadListener(this));
                    ImageLoader.getInstance().displayImage(albumCovers.get(2), holder.albumImage3,
                            ImageLoaderHelper.getCachedOptions(), new AlbumCover2LoadListener(this));
                    ImageLoader.getInstance().displayImage(albumCovers.get(3), holder.albumImage4,
                            ImageLoaderHelper.getCachedOptions(), new AlbumCover3LoadListener(this));
                } else {
                    holder.coverImage.setVisibility(View.VISIBLE);
                    holder.coverGroup.setVisibility(View.INVISIBLE);
                    ImageLoader.getInstance().displayImage(albumCovers.get(0), holder.coverImage,
                            ImageLoaderHelper.getCachedOptions(), new SingleAlbumCoverLoadListener(this));
                }
            }
        } else {
            // The hidden layout is set INVISIBLE, not GONE, so it keeps its space and both cover
            // layouts take up the same area.
            holder.coverImage.setVisibility(View.VISIBLE);
            holder.coverGroup.setVisibility(View.INVISIBLE);
            ImageLoader.getInstance().displayImage(songdex.coverUrl, holder.coverImage,
                    ImageLoaderHelper.getCachedOptions(), new CoverUrlLoadListener(this));
        }
        holder.titleText.setText(songdex.title);
        holder.descText.setText(songdex.desc);
        // The author head loads with plain options, while every cover uses the cached options.
        ImageLoader.getInstance().displayImage(songdex.authorHead, holder.authorHeadImage,
                ImageLoaderHelper.getPlainOptions(), new AuthorHeadLoadListener(this));
        holder.authorNameText.setText(songdex.authorName);
        // Builds the stats line with listens, then likes. For example, 120 and 8 give "收听 120  赞
        // 8".
        holder.statsText.setText(String.format("收听 %d  赞 %d", songdex.allPlayCount, songdex.upCount));
        return view;
    }

    final UpSongdexListFragment fragment;
}
