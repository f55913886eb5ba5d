/*
 * Performs one scroll step for AutoScrollListener, reading and updating the counters it shares
 * with that listener, and sets the fragment's dataLoaded flag once the target offset is passed.
 */
package com.valvodor.mobile.scene.activity.songdexdetail;

import android.widget.ListView;

class AutoScrollTask implements Runnable {
    final AutoScrollListener owner;
    private final int target;
    private final ListView listView;

    AutoScrollTask(AutoScrollListener owner, int target, ListView listView) {
        this.owner = owner;
        this.target = target;
        this.listView = listView;
    }

    @Override
    public void run() {
        // Example: with target 10, scrolledTotal 9 and speed 2, the remainder is 1, which becomes
        // 2, so scrolledTotal reaches 11. With target 10, scrolledTotal 0 and speed 2, the step is
        // simply 2.
        int step = target - owner.scrolledTotal;
        if (step < owner.speed && step > 0) {
            step += 1;
        } else {
            step = owner.speed;
        }
        owner.scrolledTotal += step;
        listView.smoothScrollBy(step, 1);
        // Passing the target, as in the 11 > 10 case, sets dataLoaded, which stops the listener
        // from posting further steps.
        if (target - owner.scrolledTotal < 0) {
            owner.fragment.dataLoaded = true;
        }
        long now = System.currentTimeMillis();
        // Speed grows by one pixel per step at most once per 400 ms, so a long scroll accelerates
        // gradually.
        if (now - owner.lastStepTime > 400L) {
            owner.lastStepTime = now;
            owner.speed += 1;
        }
    }
}
