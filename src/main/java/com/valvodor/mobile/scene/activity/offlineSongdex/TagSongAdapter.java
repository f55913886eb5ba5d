/*
 * Lists CacheSongsFragment's tagged songs. For each row it looks up the full Song in SongDao by id
 * and shows the like background, the cache-status icon, a status icon, an optional tag label and a
 * cover. removeSong deletes one entry from the list given to the constructor, which is stored by
 * reference and not copied, so the caller's list changes too.
 */
package com.valvodor.mobile.scene.activity.offlineSongdex;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.valvodor.mobile.app.PlaybackState;
import com.valvodor.mobile.scene.R;
import com.valvodor.mobile.scene.SceneApp;
import com.valvodor.mobile.scene.config.CacheStatus;
import com.valvodor.mobile.scene.dao.SongDao;
import com.valvodor.mobile.scene.model.Song;
import com.valvodor.mobile.scene.model.TagSong;
import com.valvodor.mobile.scene.util.ImageLoaderHelper;
import com.valvodor.mobile.scene.util.device.DeviceUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * Adapter over a raw list of TagSong items, with like and cache state read from SongDao for each
 * row.
 */
class TagSongAdapter extends BaseAdapter {
    private Context context;
    private List songs;
    final CacheSongsFragment fragment;

    public TagSongAdapter(CacheSongsFragment fragment, Context context, List list) {
        super();
        this.fragment = fragment;
        songs = list;
        this.context = context;
    }

    /**
     * Scans the list in order and removes only the first entry with that id, skipping null
     * entries. For example, ids [4, 7, 7] with removeSong(7) become [4, 7]. The list is redrawn
     * only when something was removed.
     */
    public void removeSong(long songId) {
        if (songs != null && songs.size() > 0) {
            int i = 0;
            for (; i < songs.size(); i++) {
                Object ts = songs.get(i);
                if (ts == null || ((TagSong) ts).getId() != songId) {
                    continue;
                }
                songs.remove(i);
                notifyDataSetChanged();
                break;
            }
        }
    }

    /**
     * A null list counts as empty, giving zero rows.
     */
    public int getCount() {
        return (songs == null || songs.size() <= 0 ? 0 : songs.size());
    }

    /**
     * Returns null for a null or empty list; otherwise the element at that position is cast to
     * TagSong.
     */
    public Object getItem(int position) {
        return (songs == null || songs.size() <= 0 ? null : (TagSong) songs.get(position));
    }

    /**
     * The position serves as the id, so an id names a different song after removeSong shifts the
     * list.
     */
    public long getItemId(int position) {
        return (long) position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        TagSong tagSong = null;
        tagSong = (TagSong) songs.get(position);

        LayoutInflater inflater = LayoutInflater.from(SceneApp.getInstance().getAppContext());
        SongViewHolder viewHolder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.song_offline_list_item, null);
            viewHolder = new SongViewHolder();
            viewHolder.tagView = (TextView) convertView.findViewById(R.id.song_tag);
            viewHolder.likeButton = (Button) convertView.findViewById(R.id.btnLike);
            viewHolder.cacheStatusIcon = (ImageView) convertView.findViewById(R.id.cache_status_icon);
            viewHolder.nameView = (TextView) convertView.findViewById(R.id.song_name);
            viewHolder.artistView = (TextView) convertView.findViewById(R.id.song_artist);
            viewHolder.coverView = (ImageView) convertView.findViewById(R.id.song_cover);
            viewHolder.playingIcon = (ImageView) convertView.findViewById(R.id.playing_icon);
            viewHolder.rootView = convertView.findViewById(R.id.song_root);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (SongViewHolder) convertView.getTag();
        }
        // songId is set before the lookup, so the holder records the current song even when the
        // lookup finds nothing.
        viewHolder.songId = tagSong.getId();

        // If the song is not in SongDao, none of the row's views are updated, so a recycled row
        // keeps the previous song's content.
        Song song = SongDao.getInstance().findById(tagSong.getId());
        if (song != null) {
            if (song.isLiked) {
                viewHolder.likeButton.setBackgroundResource(R.drawable.switch_like_on);
            } else {
                viewHolder.likeButton.setBackgroundResource(R.drawable.switch_like_off);
            }

            // Statuses are compared by code. CACHE_WAITING starts an animation, so the
            // song_caching_icon drawable must be an AnimationDrawable for the cast to work. A
            // status matching none of these branches keeps the icon the row already had.
            if (song.cacheStatus.getCode() == CacheStatus.CACHED.getCode()) {
                viewHolder.cacheStatusIcon.setImageDrawable(fragment.getResources().getDrawable(R.drawable.song_cached_icon));
            } else if (song.cacheStatus.getCode() == CacheStatus.CACHE_WAITING.getCode()) {
                viewHolder.cacheStatusIcon.setImageDrawable(fragment.getResources().getDrawable(R.drawable.song_caching_icon));
                AnimationDrawable animationDrawable = (AnimationDrawable) viewHolder.cacheStatusIcon.getDrawable();
                animationDrawable.start();
            } else if (song.cacheStatus.getCode() == CacheStatus.CACHEING.getCode()) {
                viewHolder.cacheStatusIcon.setImageDrawable(fragment.getResources().getDrawable(R.drawable.song_cache_icon));
            } else if (song.cacheStatus.getCode() == CacheStatus.UN_CACHED.getCode() ||
                    song.cacheStatus.getCode() == CacheStatus.CACHE_NONEED.getCode() ||
                    song.cacheStatus.getCode() == CacheStatus.NULL.getCode()) {
                viewHolder.cacheStatusIcon.setImageDrawable(fragment.getResources().getDrawable(R.drawable.song_uncache_icon));
            }


            viewHolder.nameView.setText(tagSong.getName());

            // The checks run in order: cached shows the song icon, then the last played song shows
            // pause, then waiting shows wait, and anything else hides the icon. A waiting song
            // that is also the last song therefore shows pause.
            viewHolder.playingIcon.setVisibility(View.VISIBLE);
            if (song.cacheStatus == CacheStatus.CACHED) {
                viewHolder.playingIcon.setImageDrawable(fragment.getResources().getDrawable(R.drawable.song_icon));
            } else if (PlaybackState.getLastSong() != null && PlaybackState.getLastSong().id == song.id) {
                viewHolder.playingIcon.setImageDrawable(fragment.getResources().getDrawable(R.drawable.download_song_item_icon_pause));
            } else if (song.cacheStatus.getCode() == CacheStatus.CACHE_WAITING.getCode()) {
                viewHolder.playingIcon.setImageDrawable(fragment.getResources().getDrawable(R.drawable.download_song_item_icon_wait));
            } else {
                viewHolder.playingIcon.setVisibility(View.GONE);
            }


            // The tag label is shown only for items whose isShowTag is true and hidden otherwise.
            if (tagSong.isShowTag()) {
                viewHolder.tagView.setVisibility(View.VISIBLE);
                viewHolder.tagView.setText(tagSong.getTag());
            } else {
                viewHolder.tagView.setVisibility(View.GONE);
            }

            viewHolder.artistView.setText(tagSong.getArtist());
            // On Android 2 devices the small cover is loaded; on all others the normal cover.
            if (DeviceUtil.isAndroid2()) {
                ImageLoader.getInstance().displayImage(song.smallCover, viewHolder.coverView, ImageLoaderHelper.getCachedOptions(), new SmallCoverListener(this));
            } else {
                ImageLoader.getInstance().displayImage(song.normalCover, viewHolder.coverView, ImageLoaderHelper.getCachedOptions(), new NormalCoverListener(this));
            }

        }


        return convertView;
    }


}
