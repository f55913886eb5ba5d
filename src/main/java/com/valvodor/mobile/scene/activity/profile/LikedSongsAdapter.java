/*
 * Binds each TagSong row of the liked list to its views, then looks the song up in SongDao by id
 * to draw the like icon, the cache icon and the cover. Only the letter, name and artist come from
 * the TagSong. The like and cache state is read again on every getView, so notifyDataSetChanged is
 * enough to redraw it after it changes.
 */
package com.valvodor.mobile.scene.activity.profile;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.valvodor.mobile.scene.R;
import com.valvodor.mobile.scene.config.CacheStatus;
import com.valvodor.mobile.scene.dao.SongDao;
import com.valvodor.mobile.scene.model.Song;
import com.valvodor.mobile.scene.model.TagSong;
import com.valvodor.mobile.scene.util.ImageLoaderHelper;

import java.util.List;

/**
 * Rows of the liked songs: letter header, cover, name, artist, like and cache buttons; the like
 * and cache state is read from SongDao for each row.
 */
class LikedSongsAdapter extends BaseAdapter {
    final LikedSongsFragment fragment;
    private final Context context;
    /**
     * The list is untyped, and every element must be a TagSong because getView casts to it. It may
     * be null, which getCount treats as empty.
     */
    private final List songs;

    LikedSongsAdapter(LikedSongsFragment fragment, Context context, List songs) {
        this.fragment = fragment;
        this.context = context;
        this.songs = songs;
    }

    @Override
    public int getCount() {
        return songs == null ? 0 : songs.size();
    }

    @Override
    public Object getItem(int position) {
        return songs.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position is used as the id, so ids are not stable across changes to the list.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled rows are reused as they are, so every view below is set on each call, including
        // the tag's visibility in both directions.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.liked_song_list_item, null);
        }
        TagSong tagSong = (TagSong) songs.get(position);
        TextView tagView = (TextView) convertView.findViewById(R.id.song_tag);
        tagView.setVisibility(tagSong.isShowTag() ? View.VISIBLE : View.GONE);
        tagView.setText(tagSong.getTag());
        ((TextView) convertView.findViewById(R.id.song_name)).setText(tagSong.getName());
        ((TextView) convertView.findViewById(R.id.song_artist)).setText(tagSong.getArtist());

        // This is one database lookup for each bound row.
        Song song = SongDao.getInstance().findById(tagSong.getId());
        // When the database has no matching song, the like icon, cache icon and cover are not
        // touched.
        if (song != null) {
            convertView.findViewById(R.id.iv_are_you_like).setBackgroundResource(
                    song.isLiked ? R.drawable.icon_like_on : R.drawable.icon_like_off);
            ImageView cacheIcon = (ImageView) convertView.findViewById(R.id.iv_are_you_want);
            if (song.cacheStatus == CacheStatus.CACHED) {
                cacheIcon.setImageResource(R.drawable.icon_cached);
            } else if (song.cacheStatus == CacheStatus.CACHE_WAITING || song.cacheStatus == CacheStatus.CACHEING) {
                cacheIcon.setImageResource(R.drawable.icon_cache_ani);
                ((AnimationDrawable) cacheIcon.getDrawable()).start();
            } else {
                cacheIcon.setImageResource(R.drawable.icon_cache_normal);
            }
            // The cover URL comes from the database song, not from the TagSong.
            ImageLoader.getInstance().displayImage(song.normalCover,
                    (ImageView) convertView.findViewById(R.id.song_cover),
                    ImageLoaderHelper.getCachedOptions(), new ProfileUserImageListener(this));
        }
        return convertView;
    }
}
