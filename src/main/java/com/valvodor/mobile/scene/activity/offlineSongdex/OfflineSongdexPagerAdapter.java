/*
 * Supplies the two pages of the offline songdex pager: page 0 is a UserOfflineSongdexFragment2_3,
 * and any other position is a CacheSongsFragment. Each new page is also stored on the pager, so
 * other classes reach the live fragments through pager.songdexFragment and
 * pager.cacheSongsFragment.
 */
package com.valvodor.mobile.scene.activity.offlineSongdex;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import com.valvodor.mobile.scene.activity.base.BaseFragment;

class OfflineSongdexPagerAdapter extends FragmentStatePagerAdapter {
    // ViewPager 的页面适配
    final UserOfflineSongdexViewPager2_3 pager;

    public OfflineSongdexPagerAdapter(final UserOfflineSongdexViewPager2_3 pager,
                                             final FragmentManager fragmentManager) {
        super(fragmentManager);
        this.pager = pager;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
    }

    @Override
    public int getCount() {
        // The count is fixed at two pages, so only positions 0 and 1 are requested and the default
        // branch serves page 1.
        return 2;
    }

    @Override
    public Fragment getItem(int position) {
        BaseFragment fragment;
        switch (position) {
            case 0:
                pager.songdexFragment = new UserOfflineSongdexFragment2_3();
                fragment = pager.songdexFragment;
                break;
            default:
                pager.cacheSongsFragment = new CacheSongsFragment();
                fragment = pager.cacheSongsFragment;
        }
        return fragment;
    }
}
