/*
 * Handles taps on the player's cache button for the currently selected song. It first refreshes
 * the song's cache status from SongDao, then branches three ways: start a new cache through
 * SongBiz, only tell the user caching is under way, or ask whether to delete a cached copy. The
 * delete dialog is wired to CacheDeleteConfirmListener and CancelDialogListener, which receive
 * this listener as their owner and reach the activity through it.
 */
package com.valvodor.mobile.scene.activity.player;

import android.graphics.drawable.AnimationDrawable;
import android.view.View;

import com.valvodor.mobile.app.PlaybackState;
import com.valvodor.mobile.scene.R;
import com.valvodor.mobile.scene.songbiz.SongBiz;
import com.valvodor.mobile.scene.config.CacheStatus;
import com.valvodor.mobile.scene.dao.SongDao;
import com.valvodor.mobile.scene.component.ui.ToastUtils;
import com.valvodor.mobile.scene.model.Song;
import com.valvodor.mobile.scene.util.ClickEventReporter;
import com.valvodor.mobile.scene.util.DialogUtil;

class CacheButtonClickListener implements View.OnClickListener {

    final PlayerActivity activity;

    CacheButtonClickListener(PlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // With no selected song the tap does nothing.
        Song song = PlaybackState.getSelectedSong();
        if (song != null) {
            CacheStatus status;
            Song songFromDb = SongDao.getInstance().findById(song.id); //需要从数据库重新读取，
            if (songFromDb != null) {
                // The database row wins over the in-memory value and is copied back into the song,
                // so later code sees the same status.
                status = songFromDb.cacheStatus;
                song.cacheStatus = status;
            } else {
                // A song with no row and no status counts as uncached.
                status = song.cacheStatus != null ? song.cacheStatus : CacheStatus.UN_CACHED;
            }

            // Not-needed, uncached and failed all start a fresh cache, so a song whose last
            // attempt failed is simply retried.
            if (status.getCode() == CacheStatus.CACHE_NONEED.getCode() ||
                    status.getCode() == CacheStatus.UN_CACHED.getCode() ||
                    (status.getCode() == CacheStatus.CACHE_FAIL.getCode())) {
                ToastUtils.makeText("\u5f00\u59cb\u7f13\u5b58\u6b4c\u66f2" + song.name).show();
                SongBiz.cacheSong(song, false);
                ClickEventReporter.onSingleSongCachePlayPageDownload(activity.getApplicationContext());
                // The drawable is swapped before the cast below. If it is not an
                // AnimationDrawable, the cast exception is swallowed and the button keeps the
                // static image.
                activity.cacheButton.setImageDrawable(activity.getResources().getDrawable(R.drawable.cache_ready));
                try {
                    //按钮动画
                    AnimationDrawable anim = (AnimationDrawable) activity.cacheButton.getDrawable();
                    anim.start();
                } catch (Exception ignore) {
                }

            } else if (status.getCode() == CacheStatus.CACHE_WAITING.getCode() ||
                    status.getCode() == CacheStatus.CACHEING.getCode()) {
                // Waiting and caching only show a toast and change no state. Any status outside
                // the three handled groups makes the tap do nothing.
                ToastUtils.showToast("\u6b63\u5728\u7f13\u5b58\uff0c\u8bf7\u7a0d\u7b49");
            } else if (status.getCode() == CacheStatus.CACHED.getCode()) {
                //询问是否删除缓存，，
                activity.cacheButton.setImageDrawable(activity.getResources().getDrawable(R.drawable.btn_player_download));
                // The button image was reset just above, before the dialog shows, so it changes
                // whether or not the user confirms.
                DialogUtil.createAlertDialogBuilder(activity)
                        .setTitle("\u63d0\u793a")
                        .setCancelable(true)
                        .setMessage("\u60a8\u786e\u5b9a\u5220\u9664\u8fd9\u9996\u6b4c\u7684\u7f13\u5b58\u6587\u4ef6\u5417\uff1f")
                        .setPositiveButton(R.string.alert_dialog_ok, new CacheDeleteConfirmListener(this, song))
                        .setNegativeButton(R.string.alert_dialog_cancel, new CancelDialogListener(this)).create().show();
            }
        }
    }
}
