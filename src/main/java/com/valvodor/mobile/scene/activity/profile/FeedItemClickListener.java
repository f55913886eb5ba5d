/*
 * Handles a tap on a feed row. The row position is shifted down by one to index the fragment's
 * feed list. A liked-song item starts playback, and a published or upvoted songdex item opens its
 * detail screen. When the device is online and the feed has an embedded song, that song is played
 * and logged. Otherwise the copy in the local song store is used, and a toast appears when no copy
 * is found.
 */
package com.valvodor.mobile.scene.activity.profile;

import android.view.View;
import android.widget.AdapterView;

import com.valvodor.mobile.scene.R;
import com.valvodor.mobile.scene.activity.songdexdetail.SongdexDetailActivity;
import com.valvodor.mobile.scene.component.ui.ToastUtils;
import com.valvodor.mobile.scene.dao.SongDao;
import com.valvodor.mobile.scene.model.Feed;
import com.valvodor.mobile.scene.model.Song;
import com.valvodor.mobile.scene.player.PlayerController;
import com.valvodor.mobile.scene.service.LogIntentService;
import com.valvodor.mobile.scene.util.net.NetworkUtil;

class FeedItemClickListener implements AdapterView.OnItemClickListener {

    FeedItemClickListener(FeedListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int index, long id) {
        // Position 0 gives index -1 and is filtered out by this check.
        if (index >= 1 && index - 1 < fragment.feedList.size()) {
            Feed feed = fragment.feedList.get(index - 1);
            if (feed.type == Feed.TYPE_LIKE_SONG) {
                Song song;
                if (NetworkUtil.isNetworkConnected() && feed.song != null) {
                    song = feed.song;
                    LogIntentService.logSong(feed.song);
                } else {
                    // Offline, the song is read from the local store by id when feed.song is
                    // present.
                    song = feed.song == null ? null : SongDao.getInstance().findById(feed.song.id);
                    if (song == null) {
                        ToastUtils.makeText(R.string.no_local_song).show();
                    }
                }
                if (song != null) {
                    PlayerController.playSong(song,true);
                }
            } else if (feed.type == Feed.TYPE_PUBLISH_SONGDEX || feed.type == Feed.TYPE_UP_SONGDEX) {
                SongdexDetailActivity.start(fragment.getActivity(), feed.songdex,fragment.getActivity());
            }
        }
    }

    final FeedListFragment fragment;
}
