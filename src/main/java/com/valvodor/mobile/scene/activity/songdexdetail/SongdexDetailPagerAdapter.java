/*
 * Supplies one SongdexDetailActivityFragment per songdex in the view pager's songdexList, each
 * built with its previous and next neighbours. The first page is also kept in the pager's
 * firstFragment, and the page the pager reports as primary is kept in currentFragment. This lets
 * their images be released: destroyItem and releasePrimary call releaseImages and drop the
 * reference.
 */
package com.valvodor.mobile.scene.activity.songdexdetail;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import debug.DebugLog;

import com.valvodor.mobile.scene.model.Songdex;

class SongdexDetailPagerAdapter extends FragmentStatePagerAdapter {
    /**
     * This flag is passed to the first page only; other pages always get true.
     */
    public boolean initialFlag;
    /**
     * The last page the pager passed to setPrimaryItem; it is null after releasePrimary.
     */
    SongdexDetailActivityFragment currentFragment;
    final SongdexDetailActivityViewPager viewPager;

    public SongdexDetailPagerAdapter(final SongdexDetailActivityViewPager pager,
            final FragmentManager manager) {
        super(manager);
        this.initialFlag = false;
        this.viewPager = pager;
    }

    final void releasePrimary() {
        if (this.currentFragment != null) {
            this.currentFragment.releaseImages();
            this.currentFragment = null;
        }
    }

    @Override
    public void destroyItem(final ViewGroup container, final int position, final Object object) {
        super.destroyItem(container, position, object);
        // Page 0 is kept in the pager's firstFragment, so it is released through that field; other
        // pages release the destroyed fragment itself.
        if (position == 0) {
            if (this.viewPager.firstFragment != null) {
                this.viewPager.firstFragment.releaseImages();
                this.viewPager.firstFragment = null;
            }
        } else {
            final SongdexDetailActivityFragment fragment = (SongdexDetailActivityFragment) object;
            if (fragment != null) {
                fragment.releaseImages();
            }
        }
        DebugLog.log("destroyItem>" + position);
    }

    @Override
    public int getCount() {
        // The count is read live from the pager's list, so changes to that list reach the pager
        // only once the adapter is notified.
        return this.viewPager.songdexList.size();
    }

    @Override
    public Fragment getItem(final int n) {
        DebugLog.log("SongdexDetailPagerAdapter----------------position:" + n);
        Songdex prevSongdex = null;
        // Neighbours fall back to null at the ends. For example, with three songdexes, n 0 gets no
        // previous. n 2 gets index 1 as previous and no next, since 2 is not below 3 - 1.
        if (n > 0) {
            prevSongdex = (Songdex) this.viewPager.songdexList.get(n - 1);
        }
        Songdex nextSongdex = null;
        if (n < this.viewPager.songdexList.size() - 1) {
            nextSongdex = (Songdex) this.viewPager.songdexList.get(n + 1);
        }
        final Songdex currentSongdex = (Songdex) this.viewPager.songdexList.get(n);
        SongdexDetailActivityFragment fragment = null;
        if (n == 0) {
            this.viewPager.firstFragment = SongdexDetailActivityFragment.newInstance(currentSongdex, prevSongdex, nextSongdex,
                    this.viewPager.callback, this.initialFlag, this.viewPager.songdexList);
            this.viewPager.firstFragment.lastPosition = 0;
            // fromWhere is copied when the fragment is created, so a later change on the pager
            // does not reach pages already built.
            this.viewPager.firstFragment.fromWhere = this.viewPager.fromWhere;
            fragment = this.viewPager.firstFragment;
        } else {
            fragment = SongdexDetailActivityFragment.newInstance(currentSongdex, prevSongdex, nextSongdex,
                    this.viewPager.callback, true, viewPager.songdexList);
            fragment.lastPosition = n;
            fragment.fromWhere = this.viewPager.fromWhere;
        }
        return fragment;
    }

    @Override
    public void setPrimaryItem(final ViewGroup viewGroup, final int n, final Object currentFragment) {
        this.currentFragment = (SongdexDetailActivityFragment) currentFragment;
    }
}
