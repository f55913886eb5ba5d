/*
 * Shows the recommended feed in a pull-to-refresh list with paging. View creation fills the list
 * from FeedApi's cached map, if there is one, and wires HotFeedListListener. That listener runs
 * HotFeedLoadTask to refresh or append pages of five, and the task writes items, totalCount and
 * pageCount back here and rebuilds the adapter. The adapter is given ListCopier.copy(items) rather
 * than items itself. Any running load is cancelled on pause.
 */
package com.valvodor.mobile.scene.activity.scenelist;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valvodor.mobile.app.PlaybackState;
import com.valvodor.mobile.scene.R;
import com.valvodor.mobile.scene.activity.base.BaseFragment;
import com.valvodor.mobile.scene.util.AppLog;
import com.valvodor.mobile.scene.util.FeedApi;
import com.valvodor.mobile.scene.util.ListCopier;
import com.valvodor.mobile.scene.util.net.NetworkUtil;
import com.valvodor.mobile.scene.util.text.StringUtil;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import me.maxwin.view.XListView;

public class HotFeedFragment extends BaseFragment {
	XListView listView;
	HotFeedAdapter adapter;
	HotFeedLoadTask loadTask;
	/**
	 * Zero-based page index. Refresh resets it to 0, and load more increments it.
	 */
	int page = 0;
	int totalCount;
	int pageCount;
	/**
	 * Replaced by the cached list or by a refreshed page, so it does not always stay this
	 * synchronized list.
	 */
	List items = Collections
			.synchronizedList(new LinkedList());
	
	/**
	 * Skipped when hotFeedLoaded is set or there is no connection. The flag is set as soon as the
	 * task is started, so later calls skip it.
	 */
	public static void warmUpCacheOnce() {
		if (PlaybackState.hotFeedLoaded || !NetworkUtil.isNetworkConnected())
			return ; // no need to warm up at this moment
		
		new CacheWarmupTask().execute();
		PlaybackState.hotFeedLoaded = true;
	}

	void showEmptyView() {
		if (items.size() == 0) {
			getActivity().findViewById(R.id.empty).setVisibility(View.VISIBLE);
		}
	}
	
	@Override
	public void onActivityCreated(Bundle savedinstanceState) {
		super.onActivityCreated(savedinstanceState);
		getBaseActivity().setTitle2(R.string.menu_hotfeeds);// 今日推荐
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		if (PlaybackState.isLogEnabled())
			AppLog.debug("HotFeedActivity", "onCreateView");
		View contentView = inflater.inflate(R.layout.hot_feed_fragment,
				container, false);
		listView = (XListView) contentView.findViewById(R.id.bucket_list);
		listView.setPullLoadEnable(true);
		listView.setOnItemClickListener(new HotFeedItemClickListener(this));
		listView.setXListViewListener(new HotFeedListListener(this));
		Map cache = FeedApi.loadHotSongdex();
		if (cache != null) {
			if (PlaybackState.isLogEnabled())
				AppLog.debug("HotFeedActivity", "加载缓存的‘今日推荐’数据");
			items = (List) cache
					.get("hot_rec_list");
			totalCount = StringUtil.parseIntOrZero(cache
					.get("hot_count"));
			// Pages of five plus one: for example, 12 items give 12 / 5 + 1 = 3, and 10 items also
			// give 3.
			pageCount = totalCount / 5 + 1;
			Activity activity = getHostActivity();
			if (activity == null) {
				activity = getActivity();
			}
			if (activity != null) {
				adapter = new HotFeedAdapter(activity,
						ListCopier.copy(items));
				listView.setAdapter(adapter);
			}
		}
		return contentView;
	}

	@Override
	public void onPause() {
		if (loadTask != null && !loadTask.isCancelled()) {
			loadTask.cancel(true);
			loadTask = null;
		}
		super.onPause();
	}

	@Override
	public void onStart() {
		super.onStart();
		showEmptyView();
	}
}
