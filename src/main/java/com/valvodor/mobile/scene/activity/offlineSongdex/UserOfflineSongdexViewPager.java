/*
 * Hosts the offline pages and steps between them one page at a time. initAdapter must run before
 * goNext, because stepping forward reads the adapter's page count.
 */
package com.valvodor.mobile.scene.activity.offlineSongdex;

import android.content.Context;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

public class UserOfflineSongdexViewPager extends ViewPager {
	private PageChangeListener scrollListener = new PageChangeListener(this);
	/**
	 * Public so other code can store the page fragments here; nothing in this class reads them.
	 */
	public UserOfflineSongdexFragment fragment;
	public CacheSongsFragment cacheFragment;
	
	public UserOfflineSongdexViewPager(Context context) {
		super(context);
	}

	public UserOfflineSongdexViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	final void goPrevious() {
		scrollTo(false);
	}

	private void scrollTo(boolean forward) {
		int nowIndex = getCurrentItem();
		// Moves forward only while a page exists after the current one. Going back
		// from index 0 can pass -1, which ViewPager clamps.
		if (!forward || getAdapter().getCount() > nowIndex + 1) {
			// Example with two pages: going forward from index 0 moves to 1; from index 1, the
			// test 2 > 2 fails and the page stays put.
			if (forward) {
				setCurrentItem(nowIndex + 1);
			} else {
				setCurrentItem(nowIndex - 1);
			}
		}
	}

	final void goNext() {
		scrollTo(true);
	}

	public void initAdapter(FragmentManager fragmentManager) {
		final ViewPagerAdapter adapter = new ViewPagerAdapter(this,fragmentManager);
		adapter.notifyDataSetChanged();
		setAdapter(adapter);
	}
}
