/*
 * Click handler that calls clearAllCache on the pager's cacheSongsFragment while page 1 is
 * showing; on page 0 the click is ignored.
 */
package com.valvodor.mobile.scene.activity.offlineSongdex;

import android.view.View;

class CacheTabRefreshListener implements View.OnClickListener {
    final UserOfflineSongdexFragmentBase2_3 fragment;

    CacheTabRefreshListener(final UserOfflineSongdexFragmentBase2_3 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        int current = fragment.viewPager.getCurrentItem();
        switch (current) {
            case 1:
                // cacheSongsFragment is assigned by OfflineSongdexPagerAdapter.getItem and set to
                // null by clearFragments.
                fragment.viewPager.cacheSongsFragment.clearAllCache();
                break;
        }
    }
}
