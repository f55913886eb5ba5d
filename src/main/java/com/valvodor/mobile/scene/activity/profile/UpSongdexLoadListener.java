/*
 * Handles refresh and load-more for the up-songdex list. Each gesture is gated by
 * NetworkUtil.canUseNetwork; when blocked, it shows a toast and calls stopLoading on the list
 * view. Otherwise any unfinished UpSongdexLoadTask is cancelled with interruption and replaced.
 * Refresh asks for page 0 with 1, 1, and load-more asks for page plus one with 0, 0.
 */
package com.valvodor.mobile.scene.activity.profile;

import com.valvodor.mobile.scene.R;
import com.valvodor.mobile.scene.component.ui.ToastUtils;
import com.valvodor.mobile.scene.util.net.NetworkUtil;

class UpSongdexLoadListener implements me.maxwin.view.IXListViewListener {

    final UpSongdexListFragment fragment;

    UpSongdexLoadListener(final UpSongdexListFragment upSongdexListFragment) {
        this.fragment = upSongdexListFragment;
    }

    @Override
    public void onRefresh() {
        if (!NetworkUtil.canUseNetwork()) {
            ToastUtils.showToast(R.string.network_warning);
            this.fragment.listView.stopLoading();
            return;
        }
        this.fragment.page = 0;
        if (this.fragment.loadTask != null && !this.fragment.loadTask.isCancelled()) {
            this.fragment.loadTask.cancel(true);
            this.fragment.loadTask = null;
        }
        this.fragment.loadTask = new UpSongdexLoadTask(this.fragment);
        this.fragment.loadTask.execute(new Integer[] { this.fragment.page, 1, 1 });
    }

    @Override
    public void onLoadMore() {
        if (!NetworkUtil.canUseNetwork()) {
            ToastUtils.showToast(R.string.network_warning);
            this.fragment.listView.stopLoading();
            return;
        }
        final UpSongdexListFragment owner = this.fragment;
        // page advances before the request; for example, from page 2 the task is asked for page 3.
        ++owner.page;
        if (this.fragment.loadTask != null && !this.fragment.loadTask.isCancelled()) {
            this.fragment.loadTask.cancel(true);
            this.fragment.loadTask = null;
        }
        this.fragment.loadTask = new UpSongdexLoadTask(this.fragment);
        this.fragment.loadTask.execute(new Integer[] { this.fragment.page, 0, 0 });
    }
}
