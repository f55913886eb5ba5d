/*
 * ViewPager for the offline songdex screen that installs its own OfflineSongdexPagerAdapter and
 * keeps references to the two page fragments that adapter creates. previousPage and nextPage step
 * one page at a time and are driven by ViewPagerCallback. canGoBack and goBack let a back press
 * first cancel loading on the songdex page. clearFragments drops both references until the adapter
 * creates new pages.
 */
package com.valvodor.mobile.scene.activity.offlineSongdex;

import android.content.Context;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

public class UserOfflineSongdexViewPager2_3 extends ViewPager {

    private ViewPagerCallback callback = new ViewPagerCallback(this);
    public UserOfflineSongdexFragment2_3 songdexFragment;
    // 缓存歌曲
    public CacheSongsFragment cacheSongsFragment;

    public UserOfflineSongdexViewPager2_3(Context context) {
        super(context);
    }

    public UserOfflineSongdexViewPager2_3(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Moves one page forward while the current page is not the last one, or one page back while
     * it is not the first one.
     */
    private void scrollPage(boolean next) {
        int idx = getCurrentItem();
        int cnt = getAdapter().getCount();
        // Each direction has its own bound: forward needs a page after idx, and backward needs idx
        // above 0. With two pages, next on page 1 and previous on page 0 do nothing.
        if (next ? cnt > idx + 1 : idx > 0) {
            if (next) {
                setCurrentItem(++idx);
            } else {
                setCurrentItem(--idx);
            }
        }
    }

    final void previousPage() {
        scrollPage(false);
    }

    final void nextPage() {
        scrollPage(true);
    }

    /**
     * The adapter writes songdexFragment and cacheSongsFragment back into this pager as it creates
     * pages.
     */
    public void setupAdapter(FragmentManager fragmentManager) {
        OfflineSongdexPagerAdapter adapter =
                new OfflineSongdexPagerAdapter(this, fragmentManager);
        adapter.notifyDataSetChanged();
        this.setAdapter(adapter);
    }

    /**
     * Returns true only while page 0 is shown and its songdex fragment is loading, which is
     * exactly the case goBack acts on.
     */
    public boolean canGoBack() {
        if (0 == getCurrentItem()) {
            if (null != songdexFragment && songdexFragment.isLoading()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Turns off the songdex fragment's loading state; other pages and idle states are left alone,
     * matching canGoBack.
     */
    public void goBack() {
        if (0 == getCurrentItem()) {
            if (null != songdexFragment && songdexFragment.isLoading()) {
                songdexFragment.setLoading(false);
            }
        }
    }

    /**
     * Releases both fragment references; OfflineSongdexPagerAdapter.getItem sets them again when
     * it builds new pages.
     */
    public void clearFragments() {
        songdexFragment = null;
        cacheSongsFragment = null;
    }
}
