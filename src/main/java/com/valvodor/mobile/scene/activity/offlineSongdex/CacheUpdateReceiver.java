/*
 * Updates the cached-song count of one visible songdex row on each broadcast, without rebinding
 * the adapter. It takes the id from PlaybackState.getLastSongId, walks fragment.songs to find the
 * matching songdex and its list position, and edits that row's SongItemViewHolder, which
 * SongdexAdapter stores as the view tag. A row that is scrolled out of view is skipped;
 * SongdexAdapter recomputes it when the row is bound again.
 */
package com.valvodor.mobile.scene.activity.offlineSongdex;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.valvodor.mobile.app.PlaybackState;
import com.valvodor.mobile.scene.biz.offline.OfflineCacheBiz;
import com.valvodor.mobile.scene.model.Songdex;
import com.valvodor.mobile.scene.util.CollectionUtils;
import debug.DebugLog;

import java.util.Iterator;

class CacheUpdateReceiver extends BroadcastReceiver {
    final UserOfflineSongdexFragment2_3 fragment;

    CacheUpdateReceiver(UserOfflineSongdexFragment2_3 fragment1) {
        fragment = fragment1;
    }

    public void onReceive(Context context, Intent intent) {
        DebugLog.log("UserOfflineSongdexFragment2_3 缓存更新啦，，，，，");
        // A null or empty song list means there are no rows to update, so the broadcast is
        // ignored.
        if (!CollectionUtils.isEmpty(fragment.songs)) {
            long songdexId = PlaybackState.getLastSongId();
            // -1989 marks an invalid songdex id
            if (songdexId != -1989L) {
                // index counts the list position, which is converted to a child index in the ListView.
                int index = 0;
                Iterator iterator = fragment.songs.iterator();
                do {
                    if (!iterator.hasNext()) {
                        return;
                    }
                    Songdex songdex = (Songdex) iterator.next();
                    // Only the first songdex with a matching id is handled; every path after a
                    // match returns.
                    if (songdexId == songdex.id) {
                        // getChildAt uses the visible-child index, so the first visible position
                        // is subtracted; a null child (row not visible) ends the update.
                        View view = fragment.listView.getChildAt(index - fragment.listView.getFirstVisiblePosition());
                        if (view == null) {
                            return;
                        }
                        // The tag cast and the count calls sit inside the try, so any exception,
                        // such as a tag that is not a SongItemViewHolder, is printed and ends the
                        // update.
                        try {
                            SongItemViewHolder h = (SongItemViewHolder) view.getTag();
                            int finishCount = OfflineCacheBiz.countCachedSongs(songdex);
                            int totalCount = songdex.songList.size();
                            h.sizeText.setText(String.format("已缓存 %d 首 / 共 %d 首", finishCount, totalCount));
                            // Example: 12 cached of 12 hides the progress arc and shows the status
                            // icon; 7 of 12 changes only the text and leaves the arc as
                            // SongdexAdapter set it.
                            if (finishCount == totalCount) {
                                h.progressArc.setVisibility(View.GONE);
                                h.statusIcon.setVisibility(View.VISIBLE);
                            }
                            return;
                        } catch (Exception e) {
                            e.printStackTrace();
                            return;
                        }
                    }
                    // index grows by one for each songdex that does not match, so it equals the
                    // adapter position of the match. For the third songdex it is 2, and with first
                    // visible position 1 this gives child 1.
                    index++;
                } while (true);
            } else {
                DebugLog.log("无效歌单ID，下载失败啦？");
            }
        }
    }
}
