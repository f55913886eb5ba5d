/*
 * Background task that fetches one page of a user's published songdexes, merges it into the
 * fragment's songdexList and then updates the list view. execute takes three Integers: page
 * number, replace flag and cache flag, where any value above zero means true. doInBackground
 * stores these in fields that onPostExecute reads afterwards. It returns -1 for an empty page,
 * otherwise a new-item count that is computed only for page 0.
 */
package com.valvodor.mobile.scene.activity.profile;

import android.os.AsyncTask;
import android.view.View;

import com.valvodor.mobile.scene.R;
import com.valvodor.mobile.scene.api.SceneApi;
import com.valvodor.mobile.scene.component.ui.ToastUtils;
import com.valvodor.mobile.scene.model.Songdex;
import com.valvodor.mobile.scene.util.CollectionUtils;
import com.valvodor.mobile.scene.util.FeedApi;
import com.valvodor.mobile.scene.util.ListCopier;

import java.util.List;
import java.util.Map;

/**
 * 加载发布的歌单数据异步任务.
 */
class PubSongdexPageTask extends AsyncTask<Integer, Void, Integer> {

    /**
     * Owning fragment. This task reads and rewrites its songdexList, adapter, loadingView,
     * listView and progressDialog.
     */
    final PubSongdexListFragment fragment;

    /**
     * 当前加载的页面
     */
    private int page;

    /**
     * 是否替换所有已加载的歌单
     */
    private boolean replaceList;

    /**
     * 是否允许从缓存加载
     */
    private boolean fromCache;

    /**
     * 构造函数.
     * 
     * @param fragment 当前所属发布歌单列表标签页
     */
    PubSongdexPageTask(PubSongdexListFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * 后台加载指定页方法.
     * 
     * @param params 参数包括：
     *            [Integer]需要加载的页数
     *            [Integer]是否替换所有列表数据，如果不是替换，则新加载的数据追加到已有的数据后面
     *            [Integer]是否允许从缓存加载
     * @return 如果已经没有更多数据则返回-1，否则返回新增歌单数
     */
    protected Integer loadPage(Integer... params) {
        Integer ret = 0;

        // 加载参数
        page = params[0];
        // For example, execute(0, 1, 1) loads page 0, replaces the list and allows cache, while
        // execute(3, 0, 0) appends page 3 fetched without cache.
        replaceList = params[1] > 0;
        fromCache = params[2] > 0;

        // 加载歌单列表
        Map<String, List<Songdex>> songdexList = SceneApi.getUserSongdexList(
                fragment.user.userId, page, 10, fromCache);

        // 判空处理
        List<Songdex> data = songdexList.get("pub_list");
        // An empty or null "pub_list" leads to the -1 branch below and leaves songdexList
        // unchanged.
        if (!CollectionUtils.isEmpty(data)) {
            // 比较新数据与原先数据
            if (page == 0) {
                // Only page 0 is compared against the existing list. On later pages ret stays 0,
                // so no new-data toast appears for them.
                ret = FeedApi.countNewItems(fragment.songdexList, data);
            }

            // 在数据列表中添加新数据
            if (replaceList) {
                // On replace, songdexList ends up pointing at the fetched list. Otherwise the page
                // is appended to the existing list in place.
                fragment.songdexList.clear();
                fragment.songdexList = data;
            } else {
                fragment.songdexList.addAll(data);
            }
        } else {
            // An empty page means no more data; -1 tells onPageLoaded to toast and change no rows.
            ret = -1;
        }

        return ret;
    }

    /**
     * 加载指定页完毕.
     * 
     * @param result 没有更多数据时为-1，否则为新增歌单数
     */
    protected void onPageLoaded(Integer result) {
        // On -1 the list and adapter are left as they are. The empty view appears only when page 0
        // came back empty and nothing had been loaded before.
        if (result == -1) {
            // 第一页也没有歌单时显示空视图
            if (page == 0 && CollectionUtils.isEmpty(fragment.songdexList)) {
                fragment.showEmpty();
            }
            ToastUtils.makeText("没有更多了...").show();
        } else {
            fragment.loadingView.setVisibility(View.GONE);

            // 全部替换时重新实例化适配器并隐藏等待进度
            if (replaceList) {
                // 显示数据列表
                if (fragment.songdexList != null) {
                    // A replace builds a new adapter from ListCopier.copy of the list and attaches
                    // it. The progress dialog is dismissed only on this path.
                    fragment.adapter = new PubSongdexAdapter(fragment, fragment.getActivity(),
                            ListCopier.copy(fragment.songdexList));
                    fragment.listView.setAdapter(fragment.adapter);
                    fragment.adapter.notifyDataSetChanged();
                }

                // 隐藏等待进度
                if (fragment.progressDialog != null && fragment.progressDialog.isShowing()) {
                    try {
                        fragment.progressDialog.dismiss();
                    } catch (Exception ex) {
                        // ignore
                    }
                }
            } else {
                // 显示数据列表
                if (fragment.adapter == null) {
                    // When no adapter exists yet, one is created and attached. Otherwise the
                    // existing adapter receives a fresh copy through setSongdexList.
                    fragment.adapter = new PubSongdexAdapter(fragment, fragment.getActivity(),
                            ListCopier.copy(fragment.songdexList));
                    fragment.listView.setAdapter(fragment.adapter);
                } else {
                    fragment.adapter.setSongdexList(ListCopier.copy(fragment.songdexList));
                }
                fragment.adapter.notifyDataSetChanged();
            }

            // With page 0 and, say, 4 new items, the toast shows new_data_toast_message formatted
            // with 4.
            if (page == 0 && result > 0) {
                ToastUtils.makeText(fragment.getString(R.string.new_data_toast_message, result)).show();
            }
        }

        // 停止刷新
        fragment.listView.stopLoading();
        // stopLoading is called on both branches, whether or not any rows changed.
        super.onPostExecute(result);
    }

    /**
     * 后台执行方法.
     * 
     * @param params 参数
     * @return 没有更多数据时为-1，否则为新增歌单数
     */
    @Override
    protected Integer doInBackground(Integer... params) {
        return loadPage(params);
    }

    /**
     * 执行结束方法.
     * 
     * @param result 没有更多数据时为-1，否则为新增歌单数
     */
    @Override
    protected void onPostExecute(Integer result) {
        onPageLoaded(result);
    }
}
