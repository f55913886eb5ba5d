/*
 * Finds and fills the songdex detail header from the fragment's views: the title and scene name,
 * author, play and view counts, scene icon, description and song list. The constructor caches
 * views only if the fragment already has a view, so it must run after that view exists; otherwise
 * the cached fields stay null. loadSongList also creates the fragment's SongListAdapter and item
 * callback, and SongLoadRunnable later reads that adapter through fragment.cacheManager.
 */
package com.valvodor.mobile.scene.activity.songdexdetail;

import com.valvodor.mobile.scene.R;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.valvodor.mobile.app.PlaybackState;
import com.valvodor.mobile.scene.SongdexBottomButton;
import com.valvodor.mobile.scene.config.CacheStatus;
import com.valvodor.mobile.scene.config.OfflineStatus;
import com.valvodor.mobile.scene.model.Song;
import com.valvodor.mobile.scene.util.CollectionUtils;
import com.valvodor.mobile.scene.util.SceneUtil;

import java.util.ArrayList;

class SongdexHeaderViewHolder {
    final SongdexDetailActivityFragment fragment;
    ListView songListView;
    TextView descView;
    View headerView;
    View authorBar;
    TextView statsView;
    TextView timeView;

    SongdexHeaderViewHolder(SongdexDetailActivityFragment fragment) {
        this.fragment = fragment;
        View view = fragment.getView();
        if (view != null) {
            songListView = (ListView) view.findViewById(R.id.song_list_view);
            descView = (TextView) view.findViewById(R.id.songdex_detail_descs_tv);
            headerView = view.findViewById(R.id.songdex_detail_playbutton);

            authorBar = view.findViewById(R.id.songdex_play_pause_control);
            // Both text views are searched inside the author bar, so a layout without that bar
            // throws here.
            statsView = (TextView) authorBar.findViewById(R.id.songdex_song_name);
            timeView = (TextView) authorBar.findViewById(R.id.songdex_song_album_artist);
        }
    }

    /**
     * For logged-out users, the like button is hidden but still filled with the up count, and the
     * up count label is set. For logged-in users, cached songs are counted only while the songdex
     * is downloading.
     */
    void refreshLikeState() {
        if (!SceneUtil.isLoggedIn()) {
            // 刷新点赞状态
            if (fragment.likeButton == null) {
                // The view is found once and cached on the fragment, so later calls skip the
                // lookup.
                fragment.likeButton = (SongdexBottomButton) fragment.rootView.findViewById(R.id.song_list_like_button);
            }

            fragment.likeButton.setVisibility(View.GONE);
            fragment.likeButton.setTxt1("赞");
            fragment.likeButton.setTxt2(fragment.songdex.upCount + "人");

            if (fragment.upCountView == null) {
                fragment.upCountView = (TextView) fragment.rootView.findViewById(R.id.tv_up_count);
            }
            fragment.upCountView.setText("" + fragment.songdex.upCount);
        } else {
            OfflineStatus cacheStatus = fragment.songdex.cacheStatus;
            if (cacheStatus != null && cacheStatus.equals(OfflineStatus.DOWNLOADING)) {
                fragment.countSongsWithStatus(CacheStatus.CACHED);
            }
        }
    }

    /**
     * desc must be non-null. Leading and trailing whitespace is trimmed before it is shown.
     */
    void showDescription() {
        descView.setText(fragment.songdex.desc.trim());
        descView.setVisibility(View.VISIBLE);
    }

    /**
     * 显示歌单作者、统计和场景图标
     */
    public void showInfo() {
        View view = fragment.getView();
        if (fragment.songdex != null && view != null) {
            TextView authorName = (TextView) view.findViewById(R.id.songdex_info_author);
            authorName.setText(fragment.songdex.authorName);
            TextView statText = (TextView) view.findViewById(R.id.songdex_info_play_pv_count);
            // The view count appears only when it is positive. With 30 plays, pv 0 gives "播放 30"
            // and pv 5 gives "播放 30  浏览 5".
            if (fragment.songdex.pvCount > 0) {
                statText.setText("播放 " + fragment.songdex.allPlayCount + "  浏览 " + fragment.songdex.pvCount);
            } else {
                statText.setText("播放 " + fragment.songdex.allPlayCount);
            }
            TextView name = (TextView) view.findViewById(R.id.songdex_detail_tilte_songdex_name);// 歌单名字或者场景
            TextView title = (TextView) view.findViewById(R.id.songdex_desc_songdex_title);// 歌单title
            // The name view shows the playing scene's name whenever a scene is playing, while the
            // title view always shows the songdex title.
            String playingSongDexName = fragment.songdex.title;
            if (PlaybackState.playingScene != null) {
                playingSongDexName = PlaybackState.playingScene.name;
            }

            title.setText(fragment.songdex.title);
            name.setText(playingSongDexName);
            // Night mode overrides the scene icon, and the default icon is used only when neither
            // branch set one. Exceptions are swallowed so that the statistics line below is still
            // filled.
            try {
                ImageView sodeiconimageView = (ImageView) view.findViewById(R.id.iv_scene_gotoplayer);
                if (sodeiconimageView != null) {// 场景类型标签不用存在
                    boolean isdefault = true;
                    if (PlaybackState.selectedScene != null) {
                        sodeiconimageView.setImageResource(PlaybackState.playingScene.iconOn);
                        isdefault = false;
                    }
                    if (PlaybackState.nightMode) {
                        sodeiconimageView.setImageResource(R.drawable.scene_icon_night);
                        isdefault = false;
                    }
                    if (isdefault) {
                        sodeiconimageView.setImageResource(R.drawable.scene_icon_default);
                    }
                }
            } catch (Exception e) {
            }


            TextView separateView = (TextView) view.findViewById(R.id.songdex_detail_statistics);
            if (separateView != null) {
                // Shows the song count and total plays. For example, 12 songs and 340 plays give
                // "12 首歌曲     340 次收听".
                separateView.setText(String.format("%d 首歌曲     %d 次收听", fragment.songdex.songList.size(),//
                        fragment.songdex.allPlayCount));
            }
        }
    }

    public void loadSongList() {
        // Copies into a new list so that adding or replacing entries in the adapter's list leaves
        // the songdex's list as it was. The Song objects are still shared, and the songdex's list
        // must be non-null.
        ArrayList<Song> songlist = new ArrayList<Song>(fragment.songdex.songList);
        if (CollectionUtils.isNotEmpty(songlist)) {
            // With an empty list or no list view, no adapter is created and fragment.cacheManager
            // keeps its previous value.
            if (songListView != null) {
                fragment.cacheManager = new SongListAdapter(fragment, fragment.getActivity(), songlist);
                fragment.cacheManager.setItemListener(new SongListItemListener(fragment));
                songListView.setAdapter(fragment.cacheManager);
            }
        }
    }
}
