/*
 * Pull-to-refresh and load-more callbacks for the published songdex list. Both check the network
 * first, cancel any unfinished PubSongdexPageTask and start a new one, so only the newest task's
 * onPostExecute runs.
 */
package com.valvodor.mobile.scene.activity.profile;

import com.valvodor.mobile.scene.R;
import com.valvodor.mobile.scene.component.ui.ToastUtils;
import com.valvodor.mobile.scene.util.net.NetworkUtil;

/**
 * 我发布的歌单分页监听器.
 */
class PubSongdexPagingListener implements me.maxwin.view.IXListViewListener {

    final PubSongdexListFragment fragment;

    /**
     * 构造器.
     */
    PubSongdexPagingListener(PubSongdexListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        // 如果没有可用的网络
        if (!NetworkUtil.canUseNetwork()) {
            ToastUtils.showToast(R.string.network_warning);
            // Without a network, the list's loading state is stopped here, because no task will
            // reach stopLoading.
            fragment.listView.stopLoading();
        } else {
            // 加载最初的一页歌单
            fragment.page = 0;
            if (fragment.pageTask != null && !fragment.pageTask.isCancelled()) {
                fragment.pageTask.cancel(true);
                fragment.pageTask = null;
            }
            fragment.pageTask = new PubSongdexPageTask(fragment);
            // Refresh resets to page 0, replaces the list and allows cached data.
            fragment.pageTask.execute(fragment.page, 1, 1);
        }
    }

    @Override
    public void onLoadMore() {
        // 如果没有可用的网络
        if (!NetworkUtil.canUseNetwork()) {
            ToastUtils.showToast(R.string.network_warning);
            fragment.listView.stopLoading();
        } else {
            // 加载下一页
            fragment.page++;
            if (fragment.pageTask != null && !fragment.pageTask.isCancelled()) {
                fragment.pageTask.cancel(true);
                fragment.pageTask = null;
            }
            fragment.pageTask = new PubSongdexPageTask(fragment);
            // The page counter was incremented beforehand and is not rolled back if the page comes
            // back empty. After page 0, the first load-more asks for page 1, which is appended and
            // fetched without cache.
            fragment.pageTask.execute(fragment.page, 0, 0);
        }
    }
}
