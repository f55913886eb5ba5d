/*
 * Renders each offline songdex as a row of offline_cache_item. Each row shows a selection
 * highlight taken from the fragment, a cover that is either one image or a four-tile mosaic, a
 * cache status icon or progress arc, and a cached-song count. Click and long-click listeners are
 * created on every bind and carry that row's songdex. The row's SongItemViewHolder is kept as the
 * view tag so CacheUpdateReceiver can later update the count in place. editMode decides whether
 * SongdexClickListener toggles selection or opens the songdex.
 */
package com.valvodor.mobile.scene.activity.offlineSongdex;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valvodor.mobile.app.PlaybackState;
import com.valvodor.mobile.scene.R;
import com.valvodor.mobile.scene.component.ui.ProgressArcView;
import com.valvodor.mobile.scene.config.CacheStatus;
import com.valvodor.mobile.scene.config.OfflineStatus;
import com.valvodor.mobile.scene.model.Song;
import com.valvodor.mobile.scene.model.Songdex;
import com.valvodor.mobile.scene.util.CollectionUtils;
import com.valvodor.mobile.scene.util.ImageLoaderHelper;
import com.valvodor.mobile.scene.util.text.StringUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

class SongdexAdapter extends ArrayAdapter {
    /**
     * Read by SongdexClickListener: when true, a tap toggles selection instead of opening the
     * songdex.
     */
    public boolean editMode = false;
    final UserOfflineSongdexFragment2_3 fragment;

    public SongdexAdapter(UserOfflineSongdexFragment2_3 fragment1, Context context, int resId, List<Songdex> songs) {
        super(context, resId, songs);
        fragment = fragment1;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        Songdex songdex = (Songdex) getItem(position);
        LayoutInflater inflater = LayoutInflater.from(getContext());
        SongItemViewHolder viewHolder;
        // Views are looked up only when a row is first inflated. A recycled row reuses its holder,
        // so every view below is set again on each bind to replace the previous songdex's state.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.offline_cache_item, null);
            viewHolder = new SongItemViewHolder(this);
            viewHolder.thumb = (ImageView) convertView.findViewById(R.id.thumb);
            viewHolder.container = convertView.findViewById(R.id.cache_view);
            viewHolder.cacheIcon = (ImageView) convertView.findViewById(R.id.cache);
            viewHolder.likeIcon = (ImageView) convertView.findViewById(R.id.like);
            viewHolder.playIcon = (ImageView) convertView.findViewById(R.id.play);
            viewHolder.menuIcon = (ImageView) convertView.findViewById(R.id.menu);
            viewHolder.titleText = (TextView) convertView.findViewById(R.id.title);
            viewHolder.artistText = (TextView) convertView.findViewById(R.id.artist);
            viewHolder.divider = convertView.findViewById(R.id.divider);
            viewHolder.progressArc = (ProgressArcView) convertView.findViewById(R.id.song_progress_arc);
            viewHolder.statusIcon = (ImageView) convertView.findViewById(R.id.song_status_icon);
            viewHolder.sizeText = (TextView) convertView.findViewById(R.id.song_size);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (SongItemViewHolder) convertView.getTag();
        }

        // Selection is checked by id against the fragment's state, so a recycled row's highlight
        // follows the songdex now bound to it.
        if (fragment.isSelected(songdex.id)) {
            viewHolder.divider.setVisibility(View.VISIBLE);
            fragment.setItemSelected(convertView, true);
        } else {
            fragment.setItemSelected(convertView, false);
            viewHolder.divider.setVisibility(View.INVISIBLE);
        }

        // New listeners replace the old ones on each bind, so a recycled row never acts on the
        // songdex it showed before.
        convertView.setOnClickListener(new SongdexClickListener(this, songdex, position));
        convertView.setOnLongClickListener(new SongdexLongClickListener(this, songdex));

        // An explicit coverUrl is used first. Without one, more than three album covers fill the
        // four mosaic views with items 0 to 3, so with 5 covers the fifth is ignored. One to three
        // covers show only the first in thumb.
        if (StringUtil.isBlankOrNull(songdex.coverUrl)) {
            List<String> imageList = songdex.getAlbumTinyCover();
            if (!CollectionUtils.isEmpty(imageList)) {
                if (imageList.size() > 3) {
                    viewHolder.thumb.setVisibility(View.INVISIBLE);
                    viewHolder.container.setVisibility(View.VISIBLE);
                    ImageLoader.getInstance().displayImage(imageList.get(0), viewHolder.cacheIcon, ImageLoaderHelper.getCachedOptions(), new AlbumCoverListener(this));
                    ImageLoader.getInstance().displayImage(imageList.get(1), viewHolder.likeIcon, ImageLoaderHelper.getCachedOptions(), new CoverLoadListenerA(this));
                    ImageLoader.getInstance().displayImage(imageList.get(2), viewHolder.playIcon, ImageLoaderHelper.getCachedOptions(), new CoverLoadListenerB(this));
                    ImageLoader.getInstance().displayImage(imageList.get(3), viewHolder.menuIcon, ImageLoaderHelper.getCachedOptions(), new CoverLoadListenerC(this));
                } else {
                    viewHolder.thumb.setVisibility(View.VISIBLE);
                    viewHolder.container.setVisibility(View.INVISIBLE);
                    ImageLoader.getInstance().displayImage(imageList.get(0), viewHolder.thumb, ImageLoaderHelper.getCachedOptions(), new CoverLoadListenerD(this));
                }
            } else {
                // With no covers at all, the pending load is cancelled before the image is
                // cleared, so an earlier request into this recycled ImageView cannot fill it
                // afterwards.
                viewHolder.thumb.setVisibility(View.VISIBLE);
                viewHolder.container.setVisibility(View.INVISIBLE);
                ImageLoader.getInstance().cancelDisplayTask(viewHolder.thumb);
                viewHolder.thumb.setImageDrawable(null);
            }
        } else {
            viewHolder.thumb.setVisibility(View.VISIBLE);
            viewHolder.container.setVisibility(View.INVISIBLE);
            ImageLoader.getInstance().displayImage(songdex.coverUrl, viewHolder.thumb, ImageLoaderHelper.getCachedOptions(), new CoverLoadListenerE(this));
        }


        // The status views return to their defaults on every bind before the branches below change
        // them.
        viewHolder.progressArc.setVisibility(View.GONE);
        viewHolder.sizeText.setVisibility(View.VISIBLE);
        viewHolder.statusIcon.setVisibility(View.VISIBLE);
        // A finished songdex shows the completed icon and hides the count text.
        if (songdex.cacheStatus == OfflineStatus.FINISH_DOWNLOAD) {
            viewHolder.statusIcon.setImageResource(R.drawable.offline_download_completed);
            viewHolder.sizeText.setVisibility(View.GONE);
        } else {

            // This is the same last-song-id comparison that CacheUpdateReceiver uses to find the
            // row whose arc and count it updates.
            if (PlaybackState.getLastSongId() == songdex.id) {
                viewHolder.progressArc.setVisibility(View.VISIBLE);
                viewHolder.statusIcon.setVisibility(View.GONE);
                viewHolder.progressArc.setCaching(true);
            } else {
                viewHolder.statusIcon.setImageResource(R.drawable.offline_download);
            }

            // Only songs with status CACHED are counted; for example, 3 of 10 gives the numbers 3
            // and 10. A null or empty songList leaves the text unset here.
            if (CollectionUtils.isNotEmpty(songdex.songList)) {
                int finishCount = 0;

                for (Song song : (ArrayList<Song>) songdex.songList) {
                    if (song.cacheStatus == CacheStatus.CACHED) {
                        finishCount++;
                    }
                }
                int totalCount = songdex.songList.size();
                viewHolder.sizeText.setText(String.format("已缓存 %d首 / 共 %d 首", finishCount, totalCount));
            }
        }

        viewHolder.titleText.setText(songdex.title);
        viewHolder.artistText.setText(songdex.authorName);
        return convertView;
    }
}
