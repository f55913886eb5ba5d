/*
 * Handles the pull list's refresh and load-more gestures for RecentSongdexListFragment. Both check
 * connectivity first; when offline they show a toast and call stopLoading on the list view.
 * Otherwise each cancels any unfinished load task and starts a new RecentSongdexLoadTask. Refresh
 * requests page 0 with arguments 1, 1, and load-more requests the next page with 0, 0.
 */
package com.valvodor.mobile.scene.activity.profile;

import com.valvodor.mobile.scene.R;
import com.valvodor.mobile.scene.component.ui.ToastUtils;
import com.valvodor.mobile.scene.util.net.NetworkUtil;

class RecentSongdexLoadListener implements me.maxwin.view.IXListViewListener {

    final RecentSongdexListFragment fragment;

    RecentSongdexLoadListener(final RecentSongdexListFragment recentSongdexListFragment) {
        this.fragment = recentSongdexListFragment;
    }

    @Override
    public void onRefresh() {
        if (!NetworkUtil.isNetworkConnected()) {
            ToastUtils.showToast(R.string.network_warning);
            this.fragment.listView.stopLoading();
            return;
        }
        // page is reset before the task is built, so the request below reads 0.
        this.fragment.page = 0;
        // The old task is cancelled with interruption before being replaced, so only the newest
        // request stays referenced.
        if (this.fragment.loadTask != null && !this.fragment.loadTask.isCancelled()) {
            this.fragment.loadTask.cancel(true);
            this.fragment.loadTask = null;
        }
        this.fragment.loadTask = new RecentSongdexLoadTask(this.fragment);
        this.fragment.loadTask.execute(new Integer[] { this.fragment.page, 1, 1 });
    }

    @Override
    public void onLoadMore() {
        if (!NetworkUtil.isNetworkConnected()) {
            ToastUtils.showToast(R.string.network_warning);
            this.fragment.listView.stopLoading();
            return;
        }
        final RecentSongdexListFragment owner = this.fragment;
        // page advances before the task starts; after a refresh sets it to 0, two load-mores
        // request pages 1 and then 2.
        ++owner.page;
        if (this.fragment.loadTask != null && !this.fragment.loadTask.isCancelled()) {
            this.fragment.loadTask.cancel(true);
            this.fragment.loadTask = null;
        }
        this.fragment.loadTask = new RecentSongdexLoadTask(this.fragment);
        this.fragment.loadTask.execute(new Integer[] { this.fragment.page, 0, 0 });
    }
}
