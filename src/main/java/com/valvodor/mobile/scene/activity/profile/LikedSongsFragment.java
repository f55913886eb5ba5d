/*
 * Builds the liked-song list from the songs SongDao marks as liked, when the view is created. It
 * hands the list to LikedSongsAdapter on an expandable list whose play, cache and like buttons are
 * routed to LikedSongsChildClickListener. A receiver for four cache events is registered with the
 * view and removed with it. Each event only asks the adapter to redraw, because the adapter reads
 * the cache and like state from the database row by row. The adapter holds the same songs list
 * object, so changes to the rows must go into that instance before notifyDataSetChanged.
 */
package com.valvodor.mobile.scene.activity.profile;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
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

import java.util.ArrayList;
import java.util.List;

/**
 * 红心曲目: the liked songs kept in the database, grouped by the pinyin letter of their name; a row
 * plays its song, its buttons cache/uncache and unlike it.
 */
public class LikedSongsFragment extends BaseFragment {
    List<TagSong> songs;
    LikedSongsAdapter adapter;
    ActionSlideExpandableListView listView;
    TextView tagText;
    /**
     * There is one receiver object per fragment. It is registered in onCreateView and removed in
     * onDestroyView, so those two calls must stay paired.
     */
    private final BroadcastReceiver receiver = new CacheStatusReceiver(this);

    /**
     * The liked songs in pinyin order; the first song of each letter shows the letter.
     */
    List<TagSong> loadSongs() {
        List<TagSong> tagSongs = new ArrayList<TagSong>();
        String lastTag = null;
        // Keeps rows where is_like is 1, ordered by py_first. Equal letters therefore sit next to
        // each other, which the tag logic below relies on.
        for (Object o : SongDao.getInstance().queryWhere("is_like = ?", new String[] {"1"}, "py_first", null)) {
            Song song = (Song) o;
            TagSong tagSong = new TagSong();
            tagSong.setId(song.id);
            tagSong.setName(song.name);
            tagSong.setArtist(song.artistName);
            tagSong.setAlbumCover(song.bigCover);
            tagSong.setTag(song.pyFirst);
            // Example: letters A, A, B give showTag true, false, true. The first row always shows
            // its letter.
            tagSong.setShowTag(tagSongs.isEmpty() || !String.valueOf(song.pyFirst).equals(lastTag));
            lastTag = String.valueOf(song.pyFirst);
            tagSongs.add(tagSong);
        }
        return tagSongs;
    }

    // Cache broadcasts only change a row's icons, which the adapter reads from the database.
    void onCacheStarted(long songId, String songName) {
        adapter.notifyDataSetChanged();
    }

    void onCacheFinished(long songId, String songName) {
        adapter.notifyDataSetChanged();
    }

    void onCacheFailed(long songId, String songName) {
        adapter.notifyDataSetChanged();
    }

    void onCacheDeleted(long songId, String songName) {
        adapter.notifyDataSetChanged();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_liked_songs, container, false);
        tagText = (TextView) view.findViewById(R.id.liked_songs_tag);
        listView = (ActionSlideExpandableListView) view.findViewById(R.id.liked_songs_list);
        // The list is read from the database on the UI thread each time the view is created.
        songs = loadSongs();
        adapter = new LikedSongsAdapter(this, getActivity(), songs);
        listView.setAdapter(adapter);
        listView.setOnScrollListener(new LikedSongsScrollListener(this));
        // Only these three child ids (play, cache, like) are routed to the listener.
        listView.setActionButtons(new LikedSongsChildClickListener(this), R.id.liked_song_play,
                R.id.iv_are_you_want, R.id.iv_are_you_like);
        view.findViewById(R.id.liked_songs_refresh).setOnClickListener(new LikedSongsRefreshListener(this));

        // Registration is tied to the view, so a recreated view registers again after
        // onDestroyView removed the earlier registration.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(SceneEvent.FINISH_CACHE_ONE_SONG.name());
        intentFilter.addAction(SceneEvent.START_CACHE_ONE_SONG.name());
        intentFilter.addAction(SceneEvent.FAIL_CACHE_ONE_SONG.name());
        intentFilter.addAction(SceneEvent.DEL_CACHE_ONE_SONG.name());
        getActivity().registerReceiver(receiver, intentFilter);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getBaseActivity().setTitle2(R.string.com_valvodor_mobile_scene_activity_profile_LikedSongsActivity);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Activity ac = getActivity();
        // getActivity may already be null here, and then unregistering is skipped.
        if (ac != null) {
            ac.unregisterReceiver(receiver);
        }
    }
}
