/*
 * Moves the pager to a fixed index with smooth scrolling when run.
 */
package com.valvodor.mobile.scene.activity.sceneactivity;

class SetPageRunnable implements Runnable {

    final SceneActivityHotfeedPager pager;
    private final int index;

    SetPageRunnable(SceneActivityHotfeedPager pager, int index) {
        this.pager = pager;
        this.index = index;
    }

    @Override
    public void run() {
        pager.setCurrentItem(index, true);
    }
}
