/*
 * Background loader for the current songdex list. It empties the shared list under
 * CurrentSelectSongdexList through the state store and refills the song cache from the playing
 * scene. It then reads the selected list back from PlaybackState and reports to the handler given
 * at construction. A non-empty list goes out as what 2014102801 with the list as obj, which is the
 * code CurrentSongdexHandler acts on. Otherwise an empty 2014102802 message is sent.
 */
package com.valvodor.mobile.scene.activity.songdexdetail;

import android.os.Handler;
import android.os.Message;

import debug.DebugLog;

import com.valvodor.mobile.app.PlaybackState;
import com.valvodor.mobile.app.StateKey;
import com.valvodor.mobile.app.StateStore;
import com.valvodor.mobile.scene.songdex.SongdexBags;
import com.valvodor.mobile.scene.songdex.provider.CachedSongdexStrategy;
import com.valvodor.mobile.scene.util.AppLog;
import com.valvodor.mobile.scene.util.CollectionUtils;

import java.util.List;

class CurrentSongdexLoadTask implements Runnable {
    private final Handler handler;
    final CurrentSongdexListActivity activity;

    CurrentSongdexLoadTask(final CurrentSongdexListActivity activity,
            final Handler handler) {
        this.activity = activity;
        this.handler = handler;
    }

    @Override
    public void run() {
        StateStore.getInstance().update(
                new CurrentSelectClearTask(this,
                        StateKey.CurrentSelectSongdexList));
        SongdexBags.cacheSongs(
                CachedSongdexStrategy
                        .fetchSongdexBags(PlaybackState.playingScene),
                false);
        final List selectedSongdexList = PlaybackState
                .getSelectedSongdexList();
        if (CollectionUtils.isNotEmpty(selectedSongdexList)) {
            if (PlaybackState.isLogEnabled()) {
                AppLog.debug("CurrentSongdexListActivity",
                        "songdex.size() = " + selectedSongdexList.size());
            }
            final Message message = this.handler.obtainMessage();
            message.what = 2014102801;
            message.obj = selectedSongdexList;
            this.handler.sendMessage(message);
        } else {
            // The empty message is sent before the log line, so the handler may already be acting
            // on it while this thread logs.
            this.handler.sendEmptyMessage(2014102802);
            DebugLog.log(
                    "**********>>>>>>>>>>>>>>>>>>>获取歌单列表数据失败c");
        }
    }
}
