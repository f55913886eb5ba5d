/*
 * Background step that builds a play state for the single-detail screen and posts it to the
 * activity's uiHandler. fromPlayer decides which global scene is used, selectedScene or
 * playingScene, and that scene is filled with a cached-playlist scene when null. Only the
 * fromPlayer path also replaces the shared SongdexPlaylist with the state's songdex and list.
 */
package com.valvodor.mobile.scene.activity.songdexdetail;

import android.os.Message;

import com.valvodor.mobile.app.PlaybackState;
import com.valvodor.mobile.scene.scenebiz.DefaultScenes;
import com.valvodor.mobile.scene.songdex.SongdexPlayState;
import com.valvodor.mobile.scene.songdex.SongdexStateFactory;
import com.valvodor.mobile.scene.util.SongdexPlaylist;

class SingleDetailLoadTask implements Runnable {
    private final boolean fromPlayer;
    final SongdexSingleDetailActivity activity;

    SingleDetailLoadTask(final SongdexSingleDetailActivity activity,
            final boolean fromPlayer) {
        this.activity = activity;
        this.fromPlayer = fromPlayer;
    }

    @Override
    public void run() {
        if (this.fromPlayer) {
            if (PlaybackState.selectedScene == null) {
                PlaybackState.selectedScene = DefaultScenes
                        .createCachedPlaylistScene();
            }
        } else if (PlaybackState.playingScene == null) {
            PlaybackState.playingScene = DefaultScenes
                    .createCachedPlaylistScene();
        }
        SongdexPlayState songdexPlayState;
        if (this.fromPlayer) {
            songdexPlayState = SongdexStateFactory.buildPlayState(
                    PlaybackState.selectedScene, this.activity.needAutoPlay);
            // This relies on buildPlayState returning a non-null state, since both getters are
            // called on it directly.
            SongdexPlaylist.getInstance().replaceWithCurrent(
                    songdexPlayState.getSongdex(),
                    songdexPlayState.getSongdexList());
        } else {
            songdexPlayState = SongdexStateFactory.buildPlayState(
                    PlaybackState.playingScene, this.activity.needAutoPlay);
        }
        final Message obtainMessage = this.activity.uiHandler.obtainMessage();
        obtainMessage.what = 897142;
        obtainMessage.obj = songdexPlayState;
        obtainMessage.arg1 = 0;
        // arg1 becomes 1 only when needAutoPlay is set. SingleDetailResultHandler reads 1 as
        // auto-play and any other value as no auto-play.
        if (activity.needAutoPlay) {
            obtainMessage.arg1 = 1;
        }
        this.activity.uiHandler.sendMessage(obtainMessage);
    }
}
