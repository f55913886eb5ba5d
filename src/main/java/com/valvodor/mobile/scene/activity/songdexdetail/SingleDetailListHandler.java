/*
 * Handles the songdex-list result on the single-detail screen. Every message first unlocks the
 * view pager and sets its fromWhere to 2. With what 2014102801 and a non-empty list, it fills the
 * playing queue and appends the list to the activity. With what 2014102802, it shows the load
 * button with no ids.
 */
package com.valvodor.mobile.scene.activity.songdexdetail;

import com.valvodor.mobile.scene.R;

import android.os.Handler;
import android.os.Message;

import com.valvodor.mobile.app.PlaybackQueues;
import com.valvodor.mobile.scene.component.ui.ToastUtils;
import com.valvodor.mobile.scene.model.Songdex;

import java.util.LinkedList;
import java.util.List;

class SingleDetailListHandler extends Handler {
    final SongdexSingleDetailActivity activity;

    SingleDetailListHandler(final SongdexSingleDetailActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void handleMessage(final Message message) {
        final SongdexDetailActivityViewPager pager = (SongdexDetailActivityViewPager) this.activity
                .findViewById(R.id.songdexdetail_viewpager);
        pager.setLocked(false);
        pager.fromWhere = 2;
        if (message.what == 2014102801) {
            this.activity.finishActivity();
            final List list = (List) message.obj;
            if (list != null && list.size() > 0) {
                // The queue gets its own LinkedList copy, while appendSongdexList receives the
                // message's own list.
                final LinkedList<Songdex> songList = new LinkedList<Songdex>();
                songList.addAll(list);
                PlaybackQueues.setPlayingSongdexList(songList);
                this.activity.appendSongdexList(list, -1);
            } else {
                ToastUtils.makeText("获取数据失败").show();
            }
        } else if (message.what == 2014102802) {
            this.activity.showSongdexLoadButton(-1L, -1L, false);
        }
    }
}
