/*
 * Scroll listener that ignores both scroll state changes and scroll position updates.
 */
package com.valvodor.mobile.scene.activity.songdexdetail;

import android.widget.AbsListView;

/** No-op scroll listener. */
class NoOpScrollListener implements AbsListView.OnScrollListener {
    final SongdexDetailActivityFragment fragment;

    NoOpScrollListener(SongdexDetailActivityFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
