/*
 * Drives a step-by-step scroll toward a fixed pixel offset. Each time the list settles while the
 * fragment's dataLoaded flag is still false, one AutoScrollTask is posted. The counters here are
 * shared with those tasks, so successive steps speed up and can tell when the offset has been
 * passed.
 */
package com.valvodor.mobile.scene.activity.songdexdetail;

import android.widget.AbsListView;
import android.widget.ListView;

class AutoScrollListener implements AbsListView.OnScrollListener {
    final SongdexDetailActivityFragment fragment;
    private final ListView listView;
    private final int position;
    /**
     * Pixels scrolled so far by the posted tasks; a task compares this with the target offset to
     * detect overshoot.
     */
    int scrolledTotal;
    /**
     * Step size in pixels. It starts at 2 and AutoScrollTask raises it by 1 after more than 400
     * ms.
     */
    int speed;
    long lastStepTime;

    AutoScrollListener(SongdexDetailActivityFragment fragment, ListView listView, int position) {
        this.fragment = fragment;
        this.listView = listView;
        this.position = position;
        this.scrolledTotal = 0;
        this.speed = 2;
        this.lastStepTime = System.currentTimeMillis();
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // State 0 is the idle state, so a step is posted only once the list stops moving. No more
        // steps are posted after a task sets dataLoaded.
        if (!fragment.dataLoaded && scrollState == 0) {
            listView.post(new AutoScrollTask(this, position, listView));
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
