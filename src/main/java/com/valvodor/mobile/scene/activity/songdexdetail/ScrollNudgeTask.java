/*
 * Scrolls the list by one pixel over one millisecond when run, a minimal nudge on the list view.
 */
package com.valvodor.mobile.scene.activity.songdexdetail;

import android.widget.ListView;

class ScrollNudgeTask implements Runnable {
    final SongdexDetailActivityFragment fragment;
    private final ListView listView;

    ScrollNudgeTask(SongdexDetailActivityFragment fragment, ListView listView) {
        this.fragment = fragment;
        this.listView = listView;
    }

    @Override
    public void run() {
        listView.smoothScrollBy(1, 1);
    }
}
