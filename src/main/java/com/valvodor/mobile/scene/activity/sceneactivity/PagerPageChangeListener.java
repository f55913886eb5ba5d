/*
 * Reacts only to page selection; scroll and state callbacks are ignored.
 */
package com.valvodor.mobile.scene.activity.sceneactivity;

import android.support.v4.view.ViewPager;

class PagerPageChangeListener implements ViewPager.OnPageChangeListener {

    final SceneActivityHotfeedPager pager;

    PagerPageChangeListener(SceneActivityHotfeedPager pager) {
        this.pager = pager;
    }

    @Override
    public void onPageScrollStateChanged(int status) {
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public void onPageSelected(int index) {

        // Auto switching is stopped before selectPage and restarted afterwards only while autoPlay
        // is set.
        pager.stopAutoSwitch();
        pager.selectPage(index);
        if (pager.autoPlay) {
            pager.startAutoSwitch();
        }
    }
}
