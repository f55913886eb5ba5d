/*
 * Drives the feed list's pull gestures. Refresh restarts at page 0 and loads with replace and
 * force-refresh set; load more advances the page and appends without forcing. Each starts a new
 * HotFeedLoadTask after cancelling the previous one. Without a connection it warns and stops the
 * list's loading indicator.
 */
package com.valvodor.mobile.scene.activity.scenelist;

import com.valvodor.mobile.app.PlaybackState;
import com.valvodor.mobile.scene.R;
import com.valvodor.mobile.scene.component.ui.ToastUtils;
import com.valvodor.mobile.scene.util.AppLog;
import com.valvodor.mobile.scene.util.net.NetworkUtil;

import me.maxwin.view.IXListViewListener;

class HotFeedListListener implements IXListViewListener {
	final HotFeedFragment fragment;
	
	HotFeedListListener(HotFeedFragment fragment) {
		this.fragment = fragment;
	}
	@Override
	public void onRefresh() {
		// 判断网络连接状态
		if (!NetworkUtil.isNetworkConnected()) {
			ToastUtils.showToast(R.string.network_warning);
			fragment.listView.stopLoading();
		} else {
			fragment.page = 0;
			if (fragment.loadTask != null && !fragment.loadTask.isCancelled()) {
				fragment.loadTask.cancel(true);
				fragment.loadTask = null;
			}
			fragment.loadTask = new HotFeedLoadTask(fragment);
			// The arguments are page, replace flag and force-refresh flag, and any value above 0
			// means true.
			fragment.loadTask.execute(fragment.page, 1, 1);
		}
	}
	@Override
	public void onLoadMore() {
		if (PlaybackState.isLogEnabled())
			AppLog.debug("HotFeedActivity", "i am here");
		// 判断网络连接状态
		if (!NetworkUtil.isNetworkConnected()) {
			ToastUtils.showToast(R.string.network_warning);
			fragment.listView.stopLoading();
			return;
		} else {
			// The page is advanced even if this load later fails, so a failed page is skipped on
			// the next load more.
			fragment.page++;
			if (PlaybackState.isLogEnabled())
				AppLog.debug("HotFeedActivity", "load more");
			if (fragment.loadTask != null && !fragment.loadTask.isCancelled()) {
				fragment.loadTask.cancel(true);
				fragment.loadTask = null;
			}
			fragment.loadTask = new HotFeedLoadTask(fragment);
			fragment.loadTask.execute(fragment.page, 0, 0);
		}
	}
}
