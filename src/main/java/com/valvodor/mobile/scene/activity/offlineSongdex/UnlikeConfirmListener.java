/*
 * Positive button of the unlike dialog. It greys the favourite icon and toggles the song's like
 * flag through SongBiz. When the song's status is CACHE_NONEED, UN_CACHED or NULL, it also removes
 * the row from the list, deletes the song's database record and refreshes the adapter. Songs with
 * any other cache status stay in the list.
 */
package com.valvodor.mobile.scene.activity.offlineSongdex;

import android.content.DialogInterface;
import android.view.View;

import com.valvodor.mobile.scene.R;
import com.valvodor.mobile.scene.config.CacheStatus;
import com.valvodor.mobile.scene.dao.SongDao;
import com.valvodor.mobile.scene.model.Song;
import com.valvodor.mobile.scene.model.TagSong;
import com.valvodor.mobile.scene.songbiz.SongBiz;

class UnlikeConfirmListener implements DialogInterface.OnClickListener {
    final CacheSongClickListener parent;
    private final View itemView;
    private final Song song;
    private final TagSong tagSong;

    UnlikeConfirmListener(final CacheSongClickListener parent, final View itemView,
                          final Song song, final TagSong item) {
        this.parent = parent;
        this.itemView = itemView;
        this.song = song;
        this.tagSong = item;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // 改变颜色
        itemView.setBackgroundResource(R.drawable.favorite_gray);
        // 反选收藏状态
        SongBiz.toggleLike(song);
        // Removal uses the TagSong object taken from fragment.songs at tap time, not a position,
        // so the row is found even if the list has shifted.
        if (song.cacheStatus == CacheStatus.CACHE_NONEED
                || song.cacheStatus == CacheStatus.UN_CACHED
                || song.cacheStatus == CacheStatus.NULL) {

            // 歌曲在歌单里删除
            parent.fragment.songs.remove(tagSong);
            SongDao.getInstance().deleteById(song.id);
            // 更新歌单
            parent.fragment.adapter.notifyDataSetChanged();
        }
    }
};
