/*
 * Positive button of the delete-cache dialog built by CacheSongClickListener. On confirm, it marks
 * the song as not needing a cache and removes its row from the fragment's list. It then refreshes
 * the adapter, asks SongBiz to drop the stored file, greys the cache icon, and reports the
 * deletion.
 */
package com.valvodor.mobile.scene.activity.offlineSongdex;

import android.content.DialogInterface;
import android.view.View;

import com.valvodor.mobile.scene.R;
import com.valvodor.mobile.scene.config.CacheStatus;
import com.valvodor.mobile.scene.model.Song;
import com.valvodor.mobile.scene.songbiz.SongBiz;
import com.valvodor.mobile.scene.util.ClickEventReporter;

class DeleteCacheConfirmListener implements DialogInterface.OnClickListener {
    final CacheSongClickListener parent;
    private final Song song;
    private final int position;
    private final View itemView;

    DeleteCacheConfirmListener(final CacheSongClickListener parent,
                               final Song song, final int position, final View itemView) {
        this.parent = parent;
        this.song = song;
        this.position = position;
        this.itemView = itemView;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // 设置歌曲的缓存状态为NONEED
        song.cacheStatus = CacheStatus.CACHE_NONEED;
        // position was captured when the dialog opened; the size check skips removal when the list
        // has since shrunk to that position or below.
        if (parent.fragment.songs.size() > position) {
            parent.fragment.songs.remove(position);
        }
        // 更新歌单
        parent.fragment.adapter.notifyDataSetChanged();
        // 去除底层缓存
        SongBiz.cacheSong(song, true);
        // 改变图标颜色
        itemView.setBackgroundResource(R.drawable.cache_gray);
        // The report goes through the fragment's base activity, after the list, the stored cache
        // and the icon have been updated.
        ClickEventReporter.onSingleSongCachePageDelete(parent.fragment.getBaseActivity());
    }
};
