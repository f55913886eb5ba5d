/*
 * Loads one page of five recommended entries in the background and merges it into
 * HotFeedFragment's items, then rebuilds or updates the list adapter on the main thread. It holds
 * the fragment weakly, so a fragment that is gone stops both steps. loadPage stores page, replace
 * and forceRefresh in fields that onLoaded reads later, so both halves depend on running in the
 * same task.
 */
package com.valvodor.mobile.scene.activity.scenelist;

import android.os.AsyncTask;

import com.valvodor.mobile.scene.api.SceneApi;
import com.valvodor.mobile.scene.util.FeedApi;
import com.valvodor.mobile.scene.util.ListCopier;
import com.valvodor.mobile.scene.util.text.StringUtil;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Map;

class HotFeedLoadTask extends AsyncTask<Integer, Void, Integer> {
	private boolean replace;
	private boolean forceRefresh;
	private int page;
	private WeakReference fragmentRef;
	
	public HotFeedLoadTask(final HotFeedFragment fragment) {
		this.fragmentRef = new WeakReference((HotFeedFragment) fragment);
	}
	
	protected Integer loadPage(Integer... params) {
		int freshCount = 0;
		page = params[0];
		// The execute arguments are (page, replace, forceRefresh); for example, (0, 1, 1) from
		// refresh and (3, 0, 0) from the third load more.
		replace = params[1] > 0;
		forceRefresh = params[2] > 0;
		Map recSongdexListMap = null;
		List recSongdexList = null;
		final HotFeedFragment fragment = (HotFeedFragment) fragmentRef.get();
		recSongdexListMap = SceneApi.getRecommendSongdexList(page, 5, forceRefresh);
		recSongdexList = (List) recSongdexListMap
				.get("hot_rec_list");
		// A cancelled task, a missing list or a collected fragment returns -1 and leaves the
		// fragment's data unchanged.
		if (isCancelled() || recSongdexList == null || fragment == null) {
			return -1;
		}
		fragment.totalCount = StringUtil.parseIntOrZero(recSongdexListMap
				.get("hot_count"));
		if (page == 0) {
			// The new-item count is computed only for the first page, against the items held
			// before this load.
			freshCount = FeedApi.countNewItems(fragment.items, recSongdexList);
		}
		if (replace) {
			fragment.items.clear();
			fragment.items = recSongdexList;
		} else {
			fragment.items.addAll(recSongdexList);
		}
		fragment.pageCount = fragment.totalCount / 5 + 1;
		return freshCount;
	}

	protected void onLoaded(Integer result) {
		final HotFeedFragment fragment = (HotFeedFragment) fragmentRef.get();
		if (fragment == null) {
			return;
		}
		fragment.showEmptyView();
		if (replace) {
			if (fragment.items == null || fragment.getActivity() == null) {
				return;
			}
			fragment.adapter = new HotFeedAdapter(fragment.getActivity(),
					ListCopier.copy(fragment.items));
			fragment.listView.setAdapter(fragment.adapter);
			fragment.adapter.notifyDataSetInvalidated();
			fragment.listView.stopLoading();// 刷新加载结束
		} else {
			// Appending with no adapter yet builds one; otherwise the existing adapter gets a new
			// copy of items.
			if (fragment.adapter == null) {
				fragment.adapter = new HotFeedAdapter(fragment.getActivity(),
						ListCopier.copy(fragment.items));
				fragment.listView.setAdapter(fragment.adapter);
				fragment.adapter.notifyDataSetInvalidated();
			} else {
				fragment.adapter.setItems(ListCopier.copy(fragment.items));
			}
			fragment.adapter.notifyDataSetChanged();
			fragment.listView.stopLoading();
		}
		if (page == 0) {
			result.intValue();
		}
	}
	@Override
	protected Integer doInBackground(Integer... params) {
		return loadPage(params);
	}
	@Override
	protected void onPostExecute(Integer result) {
		onLoaded(result);
	}
}
