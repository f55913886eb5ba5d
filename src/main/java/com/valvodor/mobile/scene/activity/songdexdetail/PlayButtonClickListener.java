/*
 * Handles the play button. If playback state has neither a selected scene nor a selected songdex
 * list, it opens the not-playing screen; otherwise it opens the host activity's player.
 */
package com.valvodor.mobile.scene.activity.songdexdetail;

import android.view.View;

import com.valvodor.mobile.app.PlaybackState;
import com.valvodor.mobile.scene.activity.NotPlayingActivity;
import com.valvodor.mobile.scene.util.ClickEventReporter;

class PlayButtonClickListener implements View.OnClickListener {
    final SongdexDetailActivityFragment fragment;

    PlayButtonClickListener(SongdexDetailActivityFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        if (!PlaybackState.hasSelectedScene() && !PlaybackState.hasSelectedSongdexList()) {
            NotPlayingActivity.start(fragment.getHostActivity2());
        } else {
            fragment.getBaseActivity().openPlayer();
        }
        // The click is reported after either branch, so every tap is counted.
        ClickEventReporter.onSongDexBottomGotoPlayerClick(fragment.getHostActivity2());
    }
}
