/*
 * Click listener for the like button on the detail screen: it reports the click through
 * ClickEventReporter with the host activity, then passes the clicked view to likeSongdex.
 */
package com.valvodor.mobile.scene.activity.songdexdetail;

import android.view.View;

import com.valvodor.mobile.scene.util.ClickEventReporter;

/** Likes a songdex and reports a click event. */
class LikeClickListener implements View.OnClickListener {
    final SongdexDetailActivityFragment fragment;

    LikeClickListener(SongdexDetailActivityFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Reported before liking, so the event is logged even when the like request later fails.
        ClickEventReporter.onSongDexBottomPraiseClick(fragment.getHostActivity2());
        fragment.likeSongdex(v);
    }
}
