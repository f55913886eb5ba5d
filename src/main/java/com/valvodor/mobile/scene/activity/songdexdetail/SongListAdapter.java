/*
 * Binds the songdex's songs to list rows, showing a track number, the name, album and artist, an
 * optional description, a like marker and an icon for each song's cache state. Rows are recycled
 * through a holder kept in the view tag. Each bind installs fresh click handlers that route share
 * and action taps back through the item callback. The adapter keeps the caller's list reference
 * rather than a copy, changes cache statuses on those Song objects directly, and calls
 * notifyDataSetChanged so visible rows rebind.
 */
package com.valvodor.mobile.scene.activity.songdexdetail;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.valvodor.mobile.scene.R;
import com.valvodor.mobile.scene.config.CacheStatus;
import com.valvodor.mobile.scene.model.Song;
import com.valvodor.mobile.scene.util.text.StringUtil;

import java.util.List;

class SongListAdapter extends BaseAdapter {
    final SongdexDetailActivityFragment fragment;
    /**
     * Raw list whose elements are cast to Song on every read. getSongs returns this same
     * reference.
     */
    List songs;
    /**
     * Receives taps from the per-row listeners. While it is null, those taps do nothing.
     */
    SongItemCallback itemListener;

    /**
     * The context argument is not stored, because getView inflates rows through the fragment's
     * activity.
     */
    public SongListAdapter(SongdexDetailActivityFragment fragment, Context context, List songList) {
        this.fragment = fragment;
        songs = songList;
    }

    public List getSongs() {
        return songs;
    }

    /**
     * Sets the status on every song whose id matches and notifies after each match. For example,
     * ids 5, 7, 5 with songId 5 update positions 0 and 2 and notify twice. Any exception is
     * swallowed, which leaves the songs after the failing index unchanged.
     */
    public void updateCacheStatus(long songId, CacheStatus status) {
        try {
            if (songs != null && songs.size() > 0) {
                for (int i = 0; i < songs.size(); i++) {
                    Song song = (Song) songs.get(i);
                    if (song.id == songId) {
                        song.cacheStatus = status;
                        notifyDataSetChanged();
                    }
                }
            }
        } catch (Exception e) {
        }

    }

    public void setItemListener(SongItemCallback listener) {
        itemListener = listener;
    }

    public void setSongs(List list) {
        songs = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list view shows no rows.
        return songs == null ? 0 : songs.size();
    }

    @Override
    public Object getItem(int i) {
        return songs == null ? null : songs.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Item ids are positions, not song ids, so SongItemIdClickListener sends a position
        // through this method.
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Unlike getCount, this line needs a non-null list. A null element skips all binding and
        // returns the convertView that was passed in.
        Song song = (Song) songs.get(position);
        if (song != null) {
            SongItemHolder viewHolder;

            if (convertView == null) {
                // Uses the host activity's inflater while the fragment has no attached activity.
                if (fragment.getActivity() == null) {
                    convertView = fragment.getHostActivity().getLayoutInflater().inflate(R.layout.songdex_detail_song_list_item, null);
                } else {
                    convertView = fragment.getActivity().getLayoutInflater().inflate(R.layout.songdex_detail_song_list_item, null);
                }
                viewHolder = new SongItemHolder(fragment, convertView);
                convertView.setTag(viewHolder);
            } else {
                // A recycled view without a holder in its tag gets a new holder, so it can still
                // be bound.
                viewHolder = (SongItemHolder) convertView.getTag();
                if (viewHolder == null) {
                    viewHolder = new SongItemHolder(fragment, convertView);
                    convertView.setTag(viewHolder);
                }
            }

            if (song != null) {
                viewHolder.songId = song.id;

                // INVISIBLE keeps the icon's space for songs that are not liked, so the row text
                // does not shift between liked and unliked rows.
                if (song.isLiked) {
                    viewHolder.likeIcon.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.likeIcon.setVisibility(View.INVISIBLE);
                }
                // Statuses are compared by code. Cached, waiting and caching each show their own
                // drawable. Un-cached, no-need and null use GONE, which hides the icon and frees
                // its space. Failed shows the failure drawable. Any other code leaves the icon as
                // the recycled row had it.
                CacheStatus cacheStatus = song.cacheStatus;
                if (cacheStatus.getCode() == CacheStatus.CACHED.getCode()) {
                    if (viewHolder.cacheIcon.getVisibility() != View.VISIBLE) {
                        viewHolder.cacheIcon.setVisibility(View.VISIBLE);
                    }
                    viewHolder.cacheIcon.setImageDrawable(fragment.getHostActivity2().getResources().getDrawable(R.drawable.song_cache_finish));
                } else if (cacheStatus.getCode() == CacheStatus.CACHE_WAITING.getCode()) {
                    if (viewHolder.cacheIcon.getVisibility() != View.VISIBLE) {
                        viewHolder.cacheIcon.setVisibility(View.VISIBLE);
                    }
                    viewHolder.cacheIcon.setImageDrawable(fragment.getHostActivity2().getResources().getDrawable(R.drawable.song_dex_cache_ing));
                    // The waiting drawable must be an AnimationDrawable or this cast throws.
                    // Calling start runs its frame animation.
                    AnimationDrawable anim = (AnimationDrawable) viewHolder.cacheIcon.getDrawable();
                    anim.start();
                } else if (cacheStatus.getCode() == CacheStatus.CACHEING.getCode()) {
                    if (viewHolder.cacheIcon.getVisibility() != View.VISIBLE) {
                        viewHolder.cacheIcon.setVisibility(View.VISIBLE);
                    }
                    viewHolder.cacheIcon.setImageDrawable(fragment.getHostActivity2().getResources().getDrawable(R.drawable.song_cache_ing_bg));
                } else if (cacheStatus.getCode() == CacheStatus.UN_CACHED.getCode()
                        || cacheStatus.getCode() == CacheStatus.CACHE_NONEED.getCode()
                        || cacheStatus.getCode() == CacheStatus.NULL.getCode()) {
                    viewHolder.cacheIcon.setVisibility(View.GONE);
                } else if (cacheStatus.getCode() == CacheStatus.CACHE_FAIL.getCode()) {
                    viewHolder.cacheIcon.setVisibility(View.VISIBLE);
                    viewHolder.cacheIcon.setImageDrawable(fragment.getHostActivity2().getResources().getDrawable(R.drawable.song_cache_fail));
                }
                // New listeners are created on every bind so that each one captures this row's
                // current position.
                viewHolder.shareButton.setOnClickListener(new SongItemActionClickListener(this, position));
                viewHolder.actionContainer.setOnClickListener(new SongItemIdClickListener(this, position));
            }
            // The highlight flag is true only for the row at the fragment's playing index and
            // false for every other row.
            fragment.setItemTextHighlight(convertView, fragment.playingIndex == position);

            // The track number is one-based, so position 0 displays 1.
            viewHolder.titleView.setText(String.valueOf(position + 1));
            viewHolder.nameView.setText(song.name);
            viewHolder.albumView.setText(song.albumName + " - " + song.artistName);
            // A blank or null description hides the whole container rather than leaving an empty
            // line.
            if (StringUtil.isBlankOrNull(song.desc)) {
                viewHolder.descView.setText("");
                viewHolder.descContainer.setVisibility(View.GONE);
            } else {
                viewHolder.descView.setText(song.desc);
                viewHolder.descContainer.setVisibility(View.VISIBLE);
            }
        }
        return convertView;
    }
}
