/*
 * Supplies list rows for PubSongdexListFragment, one per Songdex, each showing title, description,
 * author name and a cover area. The cover area is either one image or a 2x2 grid of album covers.
 * getView reuses row views through a SongdexItemHolder stored as the view's tag, so lookups by id
 * happen only when a row is first inflated. Images load asynchronously through the shared
 * ImageLoader with cached options. setSongdexList swaps the backing list and has the list view
 * redraw.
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

class PubSongdexAdapter extends BaseAdapter {

    final PubSongdexListFragment fragment;

    /**
     * Holds Songdex objects by reference; the constructor replaces this initial empty list and may
     * set it to null, which getCount treats as zero rows.
     */
    List songdexList = new ArrayList();
	Context context;
	
	public PubSongdexAdapter(final PubSongdexListFragment pubSongdexListFragment, Context context, List songdexList) {
		super();
		this.fragment = pubSongdexListFragment;
		this.context = context;
		this.songdexList = songdexList;
	}
	
	/**
	 * Replaces the list without copying it; notifyDataSetChanged makes the attached list view call
	 * getCount and getView again.
	 */
	public void setSongdexList(List songdexList) {
		this.songdexList = songdexList;
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// A null list yields zero rows, so the list view never asks getView for a position.
		return songdexList == null ? 0 : songdexList.size();
	}

	@Override
	public Object getItem(int position) {
		return songdexList == null ? null : songdexList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row id is the position itself.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
        SongdexItemHolder holder;
		View view;
        view = convertView;
        // With no recycled view, inflate a row and cache its child views in a holder tag;
        // otherwise reuse the holder set when that view was first inflated.
        if (convertView == null) {
            // Inflating with a null parent means the item layout's root layout params are not
            // resolved against the list.
            view = LayoutInflater.from(this.context).inflate(R.layout.pub_songdex_list_item, null);
            holder = new SongdexItemHolder();
            holder.coverView = (ImageView)view.findViewById(R.id.pub_songdex_list_item_songdex_cover);
            holder.containerView = view.findViewById(R.id.pub_songdex_list_item_4cover);
            holder.likeIcon = (ImageView)view.findViewById(R.id.pub_songdex_list_item_cover_1);
            holder.playIcon = (ImageView)view.findViewById(R.id.pub_songdex_list_item_cover_2);
            holder.shareIcon = (ImageView)view.findViewById(R.id.pub_songdex_list_item_cover_3);
            holder.moreIcon = (ImageView)view.findViewById(R.id.pub_songdex_list_item_cover_4);
            holder.titleText = (TextView)view.findViewById(R.id.pub_songdex_list_item_songdex_name);
            holder.countText = (TextView)view.findViewById(R.id.pub_songdex_list_item_desc);
            holder.subtitleText = (TextView)view.findViewById(R.id.pub_songdex_list_item_author_name);
            view.setTag(holder);
        } else {
            holder = (SongdexItemHolder)view.getTag();
        }

        // The cast requires every element of songdexList to be a Songdex.
        final Songdex songdex = (Songdex)this.songdexList.get(position);
        // An explicit coverUrl takes priority; the album cover list is used only when coverUrl is
        // blank or null.
        if (StringUtil.isBlankOrNull(songdex.coverUrl)) {
            final List covers = songdex.getAlbumNormalCover();
            // With no album covers neither branch runs, so a recycled row keeps whatever cover
            // visibility and images its previous item set.
            if (!CollectionUtils.isEmpty(covers)) {
                // Four or more covers fill the grid from entries 0 to 3 and ignore the rest; for
                // example, 5 covers show entries 0-3, while 1 to 3 covers show only entry 0 in the
                // single view.
                if (covers.size() > 3) {
                    // show a 2x2 grid of album covers
                    holder.coverView.setVisibility(View.INVISIBLE);
                    // INVISIBLE, unlike GONE, keeps the hidden view's layout space.
                    holder.containerView.setVisibility(View.VISIBLE);
                    // Each grid cell gets its own listener instance; the casts require the cover
                    // list to hold String URLs.
                    ImageLoader.getInstance().displayImage((String)covers.get(0), holder.likeIcon, ImageLoaderHelper.getCachedOptions(), new PubCoverListener1(this));
                    ImageLoader.getInstance().displayImage((String)covers.get(1), holder.playIcon, ImageLoaderHelper.getCachedOptions(), new PubCoverListener2(this));
                    ImageLoader.getInstance().displayImage((String)covers.get(2), holder.shareIcon, ImageLoaderHelper.getCachedOptions(), new PubCoverListener3(this));
                    ImageLoader.getInstance().displayImage((String)covers.get(3), holder.moreIcon, ImageLoaderHelper.getCachedOptions(), new PubCoverListener4(this));
                } else {
                    holder.coverView.setVisibility(View.VISIBLE);
                    holder.containerView.setVisibility(View.INVISIBLE);
                    ImageLoader.getInstance().displayImage((String)covers.get(0), holder.coverView, ImageLoaderHelper.getCachedOptions(), new PubCoverListener5(this));
                }
            }
        } else {
            holder.coverView.setVisibility(View.VISIBLE);
            holder.containerView.setVisibility(View.INVISIBLE);
            // The coverUrl path always switches to the single view, whichever mode the recycled
            // row was in.
            ImageLoader.getInstance().displayImage(songdex.coverUrl, holder.coverView, ImageLoaderHelper.getCachedOptions(), new PubCoverListener6(this));
        }
        // Text fields are set on every path, including the one with no covers.
        holder.titleText.setText(songdex.title);
        holder.countText.setText(songdex.desc);
        holder.subtitleText.setText(songdex.authorName);
        return view;
	}
}
