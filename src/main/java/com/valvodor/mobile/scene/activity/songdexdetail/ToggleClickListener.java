/*
 * Toggles the comment input: the click is reported first, then a visible input has its menu closed
 * and a hidden one is shown.
 */
package com.valvodor.mobile.scene.activity.songdexdetail;

import android.view.View;

import com.valvodor.mobile.scene.util.ClickEventReporter;

/** Toggles the comment input panel and reports a click event. */
class ToggleClickListener implements View.OnClickListener {
    final SongdexDetailActivityFragment fragment;

    ToggleClickListener(SongdexDetailActivityFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        ClickEventReporter.onSongDexBottomCommentClick(fragment.getHostActivity2());
        if (fragment.commentInput.getVisibility() == View.VISIBLE) {
            fragment.commentInput.closeMenu();
        } else {
            fragment.showCommentInput();
        }
    }
}
