/*
 * Handler that turns the result codes posted by PubSongdexLoadRunnable into UI work for the
 * published list. Code -1 shows the network warning, 0 shows the loaded songdexList or the empty
 * view, and 1 starts a first-page PubSongdexPageTask. Because it uses the no-argument Handler
 * constructor, it processes messages on the looper of the thread that created it.
 */
package com.valvodor.mobile.scene.activity.profile;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.valvodor.mobile.scene.R;
import com.valvodor.mobile.scene.component.ui.ToastUtils;
import com.valvodor.mobile.scene.util.CollectionUtils;
import com.valvodor.mobile.scene.util.ListCopier;

/**
 * 发布歌单列表默认处理者.
 */
class PubSongdexListHandler extends Handler {

    final PubSongdexListFragment fragment;

    PubSongdexListHandler(PubSongdexListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        // The progress dialog is dismissed first for every message code. A dismiss that throws is
        // ignored, so the message is still handled.
        if (fragment.progressDialog != null && fragment.progressDialog.isShowing()) {
            try {
                fragment.progressDialog.dismiss();
            } catch (Exception ex) {
                // ignore
            }
        }
        if (msg.what == -1) {
            ToastUtils.showToast(R.string.network_warning);
        } else if (msg.what == 0) {
            // 数据加载完毕的情况
            if (CollectionUtils.isEmpty(fragment.songdexList)) {
                fragment.showEmpty();
            } else {
                // 显示数据列表
                fragment.loadingView.setVisibility(View.GONE);
                fragment.adapter = new PubSongdexAdapter(fragment, fragment.getActivity(), ListCopier
                        .copy(fragment.songdexList));
                fragment.listView.setAdapter(fragment.adapter);
                fragment.adapter.notifyDataSetChanged();
            }
        } else if (msg.what == 1) {
            // 取消正在进行的加载任务
            if (fragment.pageTask != null && !fragment.pageTask.isCancelled()) {
                // A task that is still running is cancelled before the new one starts, so its
                // onPostExecute, and with it its list update, does not run.
                fragment.pageTask.cancel(true);
                fragment.pageTask = null;
            }

            // 重新加载第一页
            fragment.pageTask = new PubSongdexPageTask(fragment);
            fragment.page = 0;
            // The arguments are page 0, replace the list, and allow cache.
            fragment.pageTask.execute(0, 1, 1);
        }
    }
}
