/*
 * Maps SongdexDetailCallback events to pager movement: reload and left click step back a page,
 * finish and right click step forward, and onPageSelected jumps to the given page.
 */
package com.valvodor.mobile.scene.activity.offlineSongdex;

import com.valvodor.mobile.scene.activity.songdexdetail.SongdexDetailCallback;

class ViewPagerCallback implements SongdexDetailCallback {
    final UserOfflineSongdexViewPager2_3 pager;

    ViewPagerCallback(final UserOfflineSongdexViewPager2_3 pager) {
        this.pager = pager;
    }

    @Override
    public void onReload() {
        pager.previousPage();
    }

    @Override
    public void onPageSelected(int page) {
        // ViewPager.setCurrentItem clamps the page into the adapter's range itself, unlike the
        // explicit bounds used by previousPage and nextPage.
        pager.setCurrentItem(page);
    }

    @Override
    public void onFinish() {
        pager.nextPage();
    }

    // onLeftClick/onRightClick: the songdex page's arrows, as SongdexDetailCallback declares them.
    public void onLeftClick() {
        pager.previousPage();
    }

    public void onRightClick() {
        pager.nextPage();
    }
}
