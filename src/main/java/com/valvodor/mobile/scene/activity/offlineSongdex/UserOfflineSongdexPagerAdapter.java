/*
 * Serves a list of views as pages. instantiateItem adds the view at a position to the container
 * and returns that view as the page key, which isViewFromObject checks by identity, and
 * destroyItem removes the view again.
 */
package com.valvodor.mobile.scene.activity.offlineSongdex;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * Tabs pager adapter
 */
public class UserOfflineSongdexPagerAdapter extends PagerAdapter {
    private ArrayList views = new ArrayList();

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The view is taken from the list by position; the object argument is not used.
        container.removeView((View) views.get(position));
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public int getItemPosition(Object object) {
        // The default returns POSITION_UNCHANGED, so existing pages are kept on
        // notifyDataSetChanged.
        return super.getItemPosition(object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The view is inserted at child index 0 and also returned as the page key.
        container.addView((View) views.get(position), 0);
        return views.get(position);
    }
}
