/*
 * Supplies hot feed pages from the pager's recs list. The page count is the list size, and each
 * page is a new fragment for the record at that position. Every page shares the pager's
 * itemClickListener.
 */
package com.valvodor.mobile.scene.activity.sceneactivity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.valvodor.mobile.scene.model.SongdexRec;

class HotFeedPagerAdapter extends FragmentStatePagerAdapter {
    final SceneActivityHotfeedPager pager;

    public HotFeedPagerAdapter(SceneActivityHotfeedPager pager, FragmentManager manager) {
        super(manager);

        this.pager = pager;
    }

    @Override
    public int getCount() {
        return pager.recs.size();
    }

    @Override
    public Fragment getItem(int position) {
        // The cast assumes every element of recs is a SongdexRec.
        HotFeedFragmentOnPager frag = HotFeedFragmentOnPager.newInstance(
                (SongdexRec) pager.recs.get(position));
        frag.setClickListener(pager.itemClickListener);
        return frag;
    }
}
