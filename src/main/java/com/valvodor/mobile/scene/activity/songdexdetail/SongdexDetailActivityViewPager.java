/*
 * Pages songdex detail fragments and owns the songdex list behind them, kept in page order.
 * showSongdexes replaces the list and the adapter together. setSongdexes does the same while
 * keeping the songdex on screen, and appendSongdexes extends the list and refreshes the current
 * adapter. The activities drive the pager, and it calls back into them through reload and finish
 * after checking which activity its context is.
 */
package com.valvodor.mobile.scene.activity.songdexdetail;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.valvodor.mobile.scene.model.Songdex;

import java.util.ArrayList;
import java.util.List;

/**
 * Pager of the songdex detail pages, one SongdexDetailActivityFragment per songdex. It keeps its
 * own copy of the songdexes it is given, because callers clear their lists afterwards.
 */
public class SongdexDetailActivityViewPager extends ViewPager {

	/** 1: the scene's list (SongdexDetailActivity), 2: the single detail screen. */
	public int mode = 1;

	/** Handed to each page; the songdex picker gets it as "FROM_WHERE". */
	public int fromWhere = 1;

	/**
	 * Replaced by each showSongdexes call. Its currentFragment is the page that setLoading and the
	 * activity's onBackPressed act on.
	 */
	SongdexDetailPagerAdapter adapter;

	final SongdexDetailCallback callback = new PagerCallbackImpl(this);

	/**
	 * Released and cleared by release.
	 */
	SongdexDetailActivityFragment firstFragment;

	/**
	 * Its indices are the page indices, which scrollBy and setSongdexes rely on.
	 */
	final ArrayList songdexList = new ArrayList();

	/** While locked, swipes do not change the page. */
	private boolean locked = false;

	public SongdexDetailActivityViewPager(Context context) {
		super(context);
	}

	public SongdexDetailActivityViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void showSongdex(FragmentManager manager, Songdex songdex) {
		ArrayList list = new ArrayList();
		list.add(songdex);
		showSongdexes(manager, list);
	}

	public void showSongdexes(FragmentManager manager, List songdexes) {
		songdexList.clear();
		songdexList.addAll(songdexes);
		// A new adapter makes the pager start again at page 0.
		adapter = new SongdexDetailPagerAdapter(this, manager);
		setAdapter(adapter);
	}

	/**
	 * Replaces the pages with the given songdexes. The songdex on screen stays on screen: on its
	 * page in the new list, or first when the list (the scene's other songdexes) lacks it.
	 */
	public void setSongdexes(List songdexes, FragmentManager manager) {
		// Worked example: pages [A, B, C] showing page 1. A new list [X, B, Y] finds B at 1, so it
		// shows [X, B, Y] on page 1. A new list [X, Y] lacks B, so it shows [B, X, Y] on page 0.
		// The loop never stops early, so with duplicate ids the last match wins.
		Songdex shown = songdexList.isEmpty() ? null : (Songdex) songdexList.get(getCurrentItem());
		ArrayList list = new ArrayList(songdexes);
		int index = -1;
		for (int i = 0; shown != null && i < list.size(); i++) {
			if (((Songdex) list.get(i)).id == shown.id) {
				index = i;
			}
		}
		if (shown != null && index < 0) {
			list.add(0, shown);
		}
		showSongdexes(manager, list);
		// Index 0 needs no move, because a new adapter already starts there.
		if (index > 0) {
			setCurrentItem(index, false);
		}
	}

	/**
	 * Adds the songdexes that are not shown yet after the current pages.
	 */
	public void appendSongdexes(List songdexes, FragmentManager manager) {
		if (adapter == null) {
			// With no adapter yet, the list is shown exactly as given, with no duplicate check.
			showSongdexes(manager, songdexes);
			return;
		}
		for (int i = 0; i < songdexes.size(); i++) {
			Songdex songdex = (Songdex) songdexes.get(i);
			boolean shown = false;
			// Each incoming songdex is checked against songdexList as it grows, so a songdex
			// repeated within the incoming list is also added only once. For example, pages [A, B]
			// plus [B, C, C] gives [A, B, C].
			for (int j = 0; j < songdexList.size() && !shown; j++) {
				shown = ((Songdex) songdexList.get(j)).id == songdex.id;
			}
			if (!shown) {
				songdexList.add(songdex);
			}
		}
		adapter.notifyDataSetChanged();
	}

	public void setLocked(boolean locked) {
		this.locked = locked;
	}

	/**
	 * Shows or stops the "more songdexes" indicator of the page on screen.
	 */
	public void setLoading(boolean loading) {
		if (adapter != null && adapter.currentFragment != null) {
			// With no adapter or no current page, nothing happens.
			adapter.currentFragment.setLoadingIndicator(loading);
		}
	}

	/**
	 * Loads the scene's songdexes again (the retry button of an empty page).
	 */
	final void reload() {
		setLoading(true);
		Context context = getContext();
		if (context instanceof SongdexDetailActivity) {
			SongdexDetailActivity activity = (SongdexDetailActivity) context;
			activity.loadSongdexFromScene(activity.needAutoPlay);
		} else if (context instanceof SongdexSingleDetailActivity) {
			SongdexSingleDetailActivity activity = (SongdexSingleDetailActivity) context;
			activity.loadSongdexInBackground(activity.needAutoPlay);
		}
	}

	final void finish() {
		if (getContext() instanceof Activity) {
			((Activity) getContext()).finish();
		}
	}

	final void scrollBy(int offset) {
		int index = getCurrentItem() + offset;
		// Targets outside the list are ignored, for example +1 on the last page.
		if (index >= 0 && index < songdexList.size()) {
			setCurrentItem(index, true);
		}
	}

	/**
	 * Lets go of the pages' images; called when the screen is destroyed.
	 */
	public void release() {
		if (adapter != null) {
			adapter.releasePrimary();
		}
		if (firstFragment != null) {
			firstFragment.releaseImages();
			firstFragment = null;
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		// While locked, the pager returns false without calling the ViewPager code, so it never
		// starts a drag and the events are left to the pages' own views.
		return !locked && super.onInterceptTouchEvent(event);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return !locked && super.onTouchEvent(event);
	}
}
