/*
 * Turns the result of the current-songdex load into the activity's list screen, on the handler's
 * thread. With what 2014102801, a non-empty list is reordered so the handler's songdex comes
 * first, copied into the activity's songdexList and bound through a new SongdexListAdapter. A null
 * or empty list instead ends the activity after a toast and a log line. With what 2014102802, the
 * activity ends at once.
 */
package com.valvodor.mobile.scene.activity.songdexdetail;

import android.os.Handler;
import android.os.Message;

import debug.DebugLog;

import com.valvodor.mobile.scene.component.ui.ToastUtils;
import com.valvodor.mobile.scene.model.Songdex;

import java.util.ArrayList;
import java.util.List;

class CurrentSongdexHandler extends Handler {
    private final Songdex songdex;
    final CurrentSongdexListActivity activity;

    CurrentSongdexHandler(final CurrentSongdexListActivity activity,
            final Songdex songdex) {
        this.activity = activity;
        this.songdex = songdex;
    }

    @Override
    public void handleMessage(final Message message) {
        if (message.what == 2014102801) {
            // This runs before the list is checked, so the failure path also hides the loading
            // view.
            this.activity.hideLoading();
            final List list = (List) message.obj;
            if (list != null && list.size() > 0) {
                if (this.songdex != null) {
                    this.activity.removeSongdex(this.songdex, list);
                    // The songdex is added at index 0 after removeSongdex has run, so it leads
                    // both the adapter's list and the songdexList copy.
                    list.add(0, this.songdex);
                    if (this.activity.songdexList == null) {
                        this.activity.songdexList = new ArrayList<Songdex>();
                    } else {
                        this.activity.songdexList.clear();
                    }
                    for (int i = 0; i < list.size(); ++i) {
                        this.activity.songdexList
                                .add((Songdex) list.get(i));
                    }
                }
                // The adapter is bound to the received list itself, and it is built even when
                // songdex is null.
                this.activity.adapter = new SongdexListAdapter(this.activity,
                        android.R.layout.simple_expandable_list_item_1, list);
                this.activity.songListView
                        .setAdapter(this.activity.adapter);
            } else {
                ToastUtils.makeText("获取数据失败").show();
                DebugLog.log("**********>>>>>>>>>>>>>>>>>>>获取歌单列表数据失败5");
                this.activity.finishActivity();
            }
        } else if (message.what == 2014102802) {
            this.activity.finishActivity();
        }
    }
}
