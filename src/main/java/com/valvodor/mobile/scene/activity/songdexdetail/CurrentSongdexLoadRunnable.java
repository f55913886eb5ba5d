/*
 * Background step that builds a play state for the playing scene and posts it to the activity's
 * handler.
 */
package com.valvodor.mobile.scene.activity.songdexdetail;

import android.os.Message;

import com.valvodor.mobile.app.PlaybackState;
import com.valvodor.mobile.scene.scenebiz.DefaultScenes;
import com.valvodor.mobile.scene.songdex.SongdexPlayState;
import com.valvodor.mobile.scene.songdex.SongdexStateFactory;

class CurrentSongdexLoadRunnable implements Runnable {
    final CurrentSongdexListActivity activity;

    CurrentSongdexLoadRunnable(final CurrentSongdexListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // A missing playing scene is replaced by the default favorite scene, which is stored
        // globally so later readers see it.
        if (PlaybackState.playingScene == null) {
            PlaybackState.playingScene = DefaultScenes.createFavoriteScene();
        }
        final SongdexPlayState playState = SongdexStateFactory.buildPlayState(
                PlaybackState.playingScene, false);
        final Message obtainMessage = this.activity.handler.obtainMessage();
        // The message is sent with what 897142, the play state as obj and arg1 fixed at 0.
        // buildPlayState is also always called with false here.
        obtainMessage.what = 897142;
        obtainMessage.obj = playState;
        obtainMessage.arg1 = 0;
        this.activity.handler.sendMessage(obtainMessage);
    }
}
