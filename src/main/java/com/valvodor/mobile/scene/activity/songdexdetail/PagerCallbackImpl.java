/*
 * Adapts the songdex detail callback onto the view pager. It forwards reload, page selection and
 * finish, and it turns left and right clicks into scrollBy calls with -1 and 1.
 */
package com.valvodor.mobile.scene.activity.songdexdetail;

class PagerCallbackImpl implements SongdexDetailCallback {
    final SongdexDetailActivityViewPager pager;

    PagerCallbackImpl(SongdexDetailActivityViewPager pager) {
        this.pager = pager;
    }

    @Override
    public void onReload() {
        pager.reload();
    }

    @Override
    public void onPageSelected(int position) {
        pager.setCurrentItem(position);
    }

    @Override
    public void onFinish() {
        pager.finish();
    }

    @Override
    public void onLeftClick() {
        pager.scrollBy(-1);
    }

    @Override
    public void onRightClick() {
        pager.scrollBy(1);
    }
}
