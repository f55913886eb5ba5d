/*
 * Background loader for the single-detail songdex list. It clears one shared list through the
 * state store and refills the song cache from a scene chosen by the playing flag. It then reads
 * the selected list from PlaybackState and posts it to the activity's songdexHandler as what
 * 2014102801, or posts an empty 2014102802 when that list is empty.
 */
package com.valvodor.mobile.scene.activity.songdexdetail;

import android.os.Message;

import com.valvodor.mobile.app.PlaybackState;
import com.valvodor.mobile.app.StateKey;
import com.valvodor.mobile.app.StateStore;
import com.valvodor.mobile.scene.songdex.SongdexBags;
import com.valvodor.mobile.scene.songdex.provider.CachedSongdexStrategy;
import com.valvodor.mobile.scene.model.Scene;
import com.valvodor.mobile.scene.util.AppLog;
import com.valvodor.mobile.scene.util.CollectionUtils;

import java.util.List;

class SingleDetailLoadRunnable implements Runnable {
    private final boolean playing;
    final SongdexSingleDetailActivity activity;

    SingleDetailLoadRunnable(final SongdexSingleDetailActivity activity, final boolean playing) {
        this.activity = activity;
        this.playing = playing;
    }

    @Override
    public void run() {
        // When playing is true, CurrentPlayingSongdexList is cleared; when false,
        // CurrentSelectSongdexList is cleared. Each key has its own WriteOperation class.
        if (this.playing) {
            StateStore.getInstance().update(
                    new PlayingListClearTask(this, StateKey.CurrentPlayingSongdexList));
        } else {
            StateStore.getInstance().update(
                    new SelectListClearTask(this, StateKey.CurrentSelectSongdexList));
        }
        final Scene scene = PlaybackState.playingScene;
        // The scene choice is crossed against the clear step: playing fetches from selectedScene,
        // otherwise the playing scene is used.
        SongdexBags.cacheSongs(
                CachedSongdexStrategy.fetchSongdexBags(this.playing ? PlaybackState.selectedScene : scene),
                false);
        // The selected list is read whichever branch ran above.
        final List selectedSongdexList = PlaybackState.getSelectedSongdexList();
        if (CollectionUtils.isNotEmpty(selectedSongdexList)) {
            if (PlaybackState.isLogEnabled()) {
                AppLog.debug("SongdexDetailActivity", "songdex.size() = " + selectedSongdexList.size());
            }
            final Message obtainMessage = this.activity.songdexHandler.obtainMessage();
            obtainMessage.what = 2014102801;
            obtainMessage.obj = selectedSongdexList;
            this.activity.songdexHandler.sendMessage(obtainMessage);
        } else {
            this.activity.songdexHandler.sendEmptyMessage(2014102802);
        }
    }
}
