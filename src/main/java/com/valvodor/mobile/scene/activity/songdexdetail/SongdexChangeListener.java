/*
 * Forwards player callbacks to the fragment: play state changes go to its song-state handler, and
 * a player reset triggers a refresh of the shown play state.
 */
package com.valvodor.mobile.scene.activity.songdexdetail;

import com.valvodor.mobile.scene.service.scenenew.PlayerListener;

import debug.DebugLog;

/** Refreshes the fragment UI when the current songdex changes. */
class SongdexChangeListener extends PlayerListener {
    final SongdexDetailActivityFragment fragment;

    SongdexChangeListener(SongdexDetailActivityFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPlayStateChanged(int state) {
        DebugLog.log(">>>>>>>>>>>>>>>onSongStateChanged<<<<<<<<<<<<<<<<");
        fragment.onSongStateChanged(state);
    }

    @Override
    public void onPlayerReset() {
        DebugLog.log(">>>>>>>>>>>>>>>onSongdexChangedFinish<<<<<<<<<<<<<<<<");
        fragment.refreshPlayState();
    }
}
