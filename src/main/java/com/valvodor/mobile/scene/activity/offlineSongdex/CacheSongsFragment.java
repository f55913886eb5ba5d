/*
 * Shows the songs cached outside any songdex, sorted by the first letter of their pinyin, with a
 * letter tag shown only on the first song of each letter. onCreateView registers a receiver for
 * four single-song cache events, builds the TagSong list from SongDao, and shows either the list
 * or the empty description. The receiver and handler classes call back into markCaching,
 * markCached, markFailed and onCacheProgress. These update the icons of the visible row whose
 * SongViewHolder carries the given song id, or drop the song from the adapter. onDestroyView
 * unregisters the receiver, looking up the activity the same way.
 */
package com.valvodor.mobile.scene.activity.offlineSongdex;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valvodor.mobile.scene.R;
import com.valvodor.mobile.scene.activity.base.BaseFragment;
import com.valvodor.mobile.scene.component.ui.expandableLv.ActionSlideExpandableListView;
import com.valvodor.mobile.scene.config.SceneEvent;
import com.valvodor.mobile.scene.dao.SongDao;
import com.valvodor.mobile.scene.model.Song;
import com.valvodor.mobile.scene.model.TagSong;
import com.valvodor.mobile.scene.util.ClickEventReporter;
import com.valvodor.mobile.scene.util.CollectionUtils;
import com.valvodor.mobile.scene.util.ThreadUtil;
import debug.DebugLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CacheSongsFragment extends BaseFragment {

    private final int cacheVersion = 2014120801;
    TagSongAdapter adapter;
    /**
     * Holds the TagSong entries from buildTagSongs and is passed to the adapter and used for the
     * empty check.
     */
    List songs;
    ActionSlideExpandableListView songListView;
    Handler handler = new SongListHandler(this);
    private BroadcastReceiver receiver = new CacheStateReceiver(this);
    TextView emptyView;

    /**
     * 按拼音首字母对歌曲做希尔排序
     */
    private static List sortSongs(List list) {
        // Picks the largest gap of the 3i+1 series below size/3. For 20 songs, i grows 1, 4, 13
        // and stops at 13, so the passes use gaps 13, 4 and 1. The list is sorted in place and the
        // same object is returned.
        int i, j, m;
        int size = list.size();
        for (i = 1; i < size / 3; i = 3 * i + 1)
            ;
        for (; i >= 1; i = i / 3) {
            for (j = i; j < size; j++) {
                // Gap-insertion step: moves the song at j back by the gap while compareSongs says
                // it belongs before its neighbour.
                for (m = j; (m >= i) && compareSongs((Song) list.get(m), (Song) list.get(m - i)); m -= i) {
                    swapSongs(list, m, m - i);
                }
            }
        }
        return list;
    }

    /**
     * The song is removed from the adapter whatever the oper value is.
     */
    final void onCacheProgress(long songId, String oper) {
        if (adapter != null) {
            adapter.removeSong(songId);
        }
    }

    /**
     * 交换song在list中的顺序
     */
    private static void swapSongs(List list, int a, int b) {
        // An empty list or an out-of-range index leaves the list unchanged without an error.
        if (!CollectionUtils.isEmpty(list)) {
            int size = list.size();
            if ((a >= 0) && (b >= 0) && (a <= size - 1) && (b <= size - 1)) {
                Object temp = list.get(a);
                list.set(a, list.get(b));
                list.set(b, temp);
            }
        }
    }

    /**
     * 比较song的pyFirst大小，songA应排在songB之前时返回true
     */
    private static boolean compareSongs(Song songA, Song songB) {
        // Compares only the first character, so "ba" and "bz" count as equal and are never
        // swapped. A null pyFirst always sorts first: it returns true against anything, and a
        // non-null song never moves ahead of a null one.
        if (songA.pyFirst != null) {
            if (songB.pyFirst == null) {
                return false;
            } else if (songA.pyFirst.charAt(0) < songB.pyFirst.charAt(0)) {
                return true;
            } else {
                return false;
            }
        } else {
            return true;
        }
    }

    final void markCached(long songId, String oper) {
        // getChildAt covers only the rows on screen and returns null past the last one. The
        // childCount+1 bound therefore ends on the null check, and songs scrolled out of view are
        // not updated here.
        int childCount = songListView.getChildCount();
        for (int i = 0; i < childCount + 1; i++) {
            View row = songListView.getChildAt(i);
            if (row == null) {
                break;
            }
            SongViewHolder holder = (SongViewHolder) row.getTag();
            // Rows are matched through the holder stored as the view tag, so a recycled row is
            // identified by the song it currently shows.
            if ((holder != null) && (holder.songId == songId)) {
                if (holder.playingIcon.getVisibility() != View.VISIBLE) {
                    holder.playingIcon.setVisibility(View.VISIBLE);
                }
                holder.playingIcon.setImageResource(R.drawable.cached_done_icon);
                holder.cacheStatusIcon.setImageDrawable(getResources()
                        .getDrawable(R.drawable.cache_done_bg_selector));
                break;
            }
        }
    }

    /**
     * Same row search as markCached, but it sets the cache_fail_icon and the delete-cache selector
     * for the matched row.
     */
    final void markCaching(long songId, String oper) {
        int childCount = songListView.getChildCount();
        DebugLog.log("单曲缓存开始 count:" + childCount);
        for (int i = 0; i < childCount + 1; i++) {
            View row = songListView.getChildAt(i);
            if (row == null) {
                break;
            }
            SongViewHolder holder = (SongViewHolder) row.getTag();

            if ((holder != null) && (holder.songId == songId)) {
                if (holder.playingIcon.getVisibility() != View.VISIBLE) {
                    holder.playingIcon.setVisibility(View.VISIBLE);
                }
                holder.playingIcon.setImageResource(R.drawable.cache_fail_icon);
                holder.cacheStatusIcon.setImageDrawable(getResources()
                        .getDrawable(R.drawable.delete_song_cache_bg_selector));
                break;
            }
        }
    }

    final ArrayList buildTagSongs() {
        ArrayList localTagSongs = new ArrayList<>();
        // This DAO query runs synchronously, on whatever thread calls buildTagSongs (the UI thread
        // from onCreateView).
        List songs = SongDao.getInstance().findCachedOutsideSongdex();
        if ((songs == null) || (songs.size() == 0)) {
            return localTagSongs;
        }

        Map<String, Boolean> tags = new HashMap<>();
        // The list must be sorted before tagging, because only the first song of each run of equal
        // pyFirst values gets a visible tag.
        sortSongs(songs);

        for (Song song : (List<Song>) songs) {
            String tag = song.pyFirst;

            TagSong tagSong = new TagSong();
            tagSong.setId(song.id);
            tagSong.setName(song.name);
            tagSong.setArtist(song.artistName);
            tagSong.setAlbumCover(song.bigCover);
            tagSong.setTag(tag);
            // For sorted tags A, A, B the showTag flags come out true, false, true. HashMap
            // accepts a null key, so songs without pyFirst form one group.
            if ((tags.get(tag) != null) && tags.get(tag)) {
                tagSong.setShowTag(false);
            } else {
                tagSong.setShowTag(true);
                tags.put(tag, true);
            }

            localTagSongs.add(tagSong);
        }
        return localTagSongs;
    }

    /**
     * Same row search again. The matched row gets the cancel icon and the redo-cache selector,
     * marking the song for a retry.
     */
    final void markFailed(long songId, String oper) {
        int childCount = songListView.getChildCount();
        DebugLog.log("单曲缓存开始 count:" + childCount);
        for (int i = 0; i < childCount + 1; i++) {
            View row = songListView.getChildAt(i);
            if (row == null) {
                break;
            }

            SongViewHolder holder = (SongViewHolder) row.getTag();

            if ((holder != null) && (holder.songId == songId)) {
                if (holder.playingIcon.getVisibility() != View.VISIBLE) {
                    holder.playingIcon.setVisibility(View.VISIBLE);
                }
                holder.playingIcon.setImageResource(R.drawable.card_cancel_icon);
                holder.cacheStatusIcon.setImageDrawable(getResources()
                        .getDrawable(R.drawable.cache_redo_bg_selector));
                break;
            }
        }
    }

    /**
     * Reports the refresh click, preferring the host activity and falling back to getActivity,
     * then hands the work to LoadCacheSongsTask on ThreadUtil's executor.
     */
    public void clearAllCache() {
        Activity ac = getHostActivity();
        ClickEventReporter.onSingleSongCachePageRefresh(ac == null ? getActivity() : ac);
        ThreadUtil.execute(new LoadCacheSongsTask(this));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_offline_cache_songs,
                null);

        Activity ac = getHostActivity();
        // The host activity is preferred; if both lookups are null the receiver is not registered,
        // and the cache events are not reflected on this page.
        if (ac == null) {
            ac = getActivity();
        }
        if (ac != null) {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(SceneEvent.FINISH_CACHE_ONE_SONG.name());
            intentFilter.addAction(SceneEvent.START_CACHE_ONE_SONG.name());
            intentFilter.addAction(SceneEvent.FAIL_CACHE_ONE_SONG.name());
            intentFilter.addAction(SceneEvent.DEL_CACHE_ONE_SONG.name());
            ac.registerReceiver(receiver, intentFilter);
        }

        TextView emptyDescView = (TextView) view.findViewById(R.id.offline_cache_empty_desc);
        emptyDescView.setText("您还没有缓存歌曲，缓存喜欢的歌曲吧。");

        View songHeader = view
                .findViewById(R.id.lyCacheSongHeader);
        // The header row is always hidden on this page.
        songHeader.setVisibility(View.GONE);

        emptyView = (TextView) view
                .findViewById(R.id.txtEmptySongNum);

        songListView = (ActionSlideExpandableListView) view.findViewById(R.id.lstSongs2);
        // The list is built before the adapter is created, so the adapter starts with the full
        // sorted data.
        songs = this.buildTagSongs();

        adapter = new TagSongAdapter(this, getActivity(), songs);
        songListView.setAdapter(adapter);
        songListView
                .setOnScrollListener(new CacheListScrollListener(this));

        // Registers the click listener for the three action-button ids in the expandable part of
        // each row.
        songListView.setActionButtons(new CacheSongClickListener(this), R.id.cache_button, R.id.favor_button, R.id.fake);

        // This looks up the same view id as emptyDescView; it is the text shown when no songs are
        // cached.
        TextView emptyText = (TextView) view.findViewById(R.id.offline_cache_empty_desc);
        // Either the list and the count label are shown, or only the empty text, never both.
        if (CollectionUtils.isEmpty(songs)) {
            emptyView.setVisibility(View.GONE);
            songListView.setVisibility(View.GONE);
            emptyText.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.VISIBLE);
            songListView.setVisibility(View.VISIBLE);
            emptyText.setVisibility(View.GONE);
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        Activity ac = getHostActivity();
        if (ac == null) {
            ac = getActivity();
        }
        if (ac != null) {
            // Pairs with the registration in onCreateView; both pick the activity the same way,
            // host first.
            ac.unregisterReceiver(receiver);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }
}
