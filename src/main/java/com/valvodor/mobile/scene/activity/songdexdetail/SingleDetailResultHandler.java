/*
 * Applies a built play state on the single-detail screen, reading obj as a SongdexPlayState and
 * arg1 as the auto-play flag without checking what. A state whose songdex has songs is applied,
 * and its list is forwarded to songdexHandler. A null or song-less state shows the load button
 * with no ids.
 */
package com.valvodor.mobile.scene.activity.songdexdetail;

import com.valvodor.mobile.scene.R;

import android.os.Handler;
import android.os.Message;

import com.valvodor.mobile.scene.songdex.SongdexBags;
import com.valvodor.mobile.scene.songdex.SongdexPlayState;
import com.valvodor.mobile.scene.player.PlayerController;

class SingleDetailResultHandler extends Handler {
    final SongdexSingleDetailActivity activity;

    SingleDetailResultHandler(final SongdexSingleDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(final Message message) {
        final SongdexPlayState songdexPlayState = (SongdexPlayState) message.obj;
        boolean autoPlay;
        // Only 1 means auto-play. This matches SingleDetailLoadTask, which sets arg1 to 1 when
        // needAutoPlay holds and to 0 otherwise.
        if (message.arg1 == 1) {
            autoPlay = true;
        } else {
            autoPlay = false;
        }
        if (songdexPlayState != null
                && SongdexBags.hasSongs(songdexPlayState.getSongdex())) {
            // The songdex is shown, and the play broadcast sent, only when applySongdexBag returns
            // true. The list step below runs either way.
            if (SongdexBags.applySongdexBag(songdexPlayState, autoPlay)) {
                this.activity.showSongdex(songdexPlayState.getSongdex());
                if (autoPlay) {
                    PlayerController.sendPlayBroadcast();
                }
            }
            if (songdexPlayState.getSongdexList() != null && songdexPlayState.getSongdexList().size() > 0) {
                final Message obtainMessage = this.activity.songdexHandler
                        .obtainMessage();
                obtainMessage.what = 2014102801;
                obtainMessage.obj = songdexPlayState.getSongdexList();
                this.activity.songdexHandler.sendMessage(obtainMessage);
            } else {
                final SongdexDetailActivityViewPager pager = (SongdexDetailActivityViewPager) this.activity
                        .findViewById(R.id.songdexdetail_viewpager);
                // With no list, the pager is locked and the list is loaded from the scene instead.
                // SingleDetailListHandler unlocks the pager on each message it handles.
                pager.fromWhere = 2;
                pager.setLocked(true);
                activity.loadSongdexFromScene(autoPlay);
            }
        } else {
            activity.showSongdexLoadButton(-1L, -1L, false);
        }
    }
}
