package com.valvodor.mobile.scene.activity.songdexdetail;

import android.view.View;

import com.valvodor.mobile.scene.util.ClickEventReporter;

/** Likes a songdex and reports a click event. */
class ShareClickListener2 implements View.OnClickListener {
    final SongdexDetailActivityFragment fragment;

    ShareClickListener2(SongdexDetailActivityFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Reported before liking, so the event is logged even when the like request later fails.
        ClickEventReporter.onSongDexBottomPraiseClick(fragment.getHostActivity2());
        fragment.likeSongdex(v);
    }
}
