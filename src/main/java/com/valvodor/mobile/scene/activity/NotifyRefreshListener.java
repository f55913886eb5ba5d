/*
 * Drives pull-to-refresh and load-more on the notify list. Without network both show an error
 * toast and stop the loading indicator; otherwise they set the fragment's page and request
 * notifies.
 */
package com.valvodor.mobile.scene.activity;

import com.valvodor.mobile.scene.R;
import com.valvodor.mobile.scene.component.ui.ToastUtils;
import com.valvodor.mobile.scene.util.net.NetworkUtil;

import me.maxwin.view.IXListViewListener;

class NotifyRefreshListener implements IXListViewListener {
    final NotifyListActivityFragment fragment;

    NotifyRefreshListener(final NotifyListActivityFragment fragment) {
        this.fragment = fragment;
    }

    // 下拉刷新：从第一页重新加载
    @Override
    public void onRefresh() {
        if (!NetworkUtil.isNetworkConnected()) {
            ToastUtils.showToast(R.string.net_err);
            fragment.listView.stopLoading();
        } else {
            // Refresh restarts at page 0 and passes 1, 1; load-more advances the page first and
            // passes 0, 0.
            fragment.page = 0;
            fragment.requestNotifies(false, fragment.page, 1, 1);
        }
    }

    // 上拉加载下一页
    @Override
    public void onLoadMore() {
        if (!NetworkUtil.isNetworkConnected()) {
            ToastUtils.showToast(R.string.net_err);
            fragment.listView.stopLoading();
        } else {
            ++fragment.page;
            fragment.requestNotifies(false, fragment.page, 0, 0);
        }
    }
}
