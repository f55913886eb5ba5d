/*
 * Handles a tap that should open comment entry: the click is first reported for the host activity,
 * then the fragment is asked to show its comment input.
 */
package com.valvodor.mobile.scene.activity.songdexdetail;

import android.view.View;

import com.valvodor.mobile.scene.util.ClickEventReporter;

/** Opens comment input and reports a click event. */
class ActionClickListener implements View.OnClickListener {
    final SongdexDetailActivityFragment fragment;

    ActionClickListener(SongdexDetailActivityFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        ClickEventReporter.onSongDexBlackCommentClick(fragment.getHostActivity2());
        fragment.showCommentInput();
    }
}
