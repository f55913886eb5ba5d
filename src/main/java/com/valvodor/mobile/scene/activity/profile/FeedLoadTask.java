/*
 * Loads one page of a user's feed in the background and merges it into FeedListFragment's list.
 * execute takes two Booleans: forceNetwork and reset. onPreExecute shows the fragment's loading
 * state. loadFeeds requests the next page and returns a status. onFeedsLoaded then applies that
 * status on the main thread to the list, adapter, count text and footer. The task reads and writes
 * the fragment's paging fields currentPage, pageCount and feedCount directly.
 */
package com.valvodor.mobile.scene.activity.profile;

import android.os.AsyncTask;
import android.view.View;

import com.valvodor.mobile.scene.R;
import com.valvodor.mobile.scene.api.SceneApi;
import com.valvodor.mobile.scene.component.ui.ToastUtils;
import com.valvodor.mobile.scene.model.Feed;
import com.valvodor.mobile.scene.util.CollectionUtils;
import com.valvodor.mobile.scene.util.net.NetworkUtil;

import java.util.List;
import java.util.Map;

class FeedLoadTask extends AsyncTask<Boolean, String, Integer>
{
    FeedLoadTask(FeedListFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    protected void onPreExecute()
    {
        fragment.showLoading();
    }

    @Override
    protected Integer doInBackground(Boolean... params)
    {
        return loadFeeds(params);
    }

    @Override
    protected void onPostExecute(Integer result)
    {
        onFeedsLoaded(result);
    }

    protected Integer loadFeeds(Boolean... params)
    {
        // Status codes: -1 means no network or no response, 0 means cancelled or an empty page, 1
        // means the page is stored in loadedFeeds.
        int status = -1;
        if (NetworkUtil.isNetworkConnected())
        {
            // Both params are required; passing fewer than two throws
            // ArrayIndexOutOfBoundsException.
            forceNetwork = params[0].booleanValue();
            reset = params[1].booleanValue();
            if (reset)
            {
                // Setting -1 makes the pre-increment below request page 0.
                fragment.currentPage = -1;
            }

            String userId = fragment.user.userId;
            // currentPage is advanced before the request and is rolled back when it fails or
            // comes back empty.
            Map<String, Object> feedMap = SceneApi.getUserFeed(userId, ++fragment.currentPage, fragment.pageSize,
                    forceNetwork);
            if (feedMap != null)
            {
                final List<Feed> feedList = (List<Feed>) feedMap.get("feed_list");
                if (isCancelled() || feedList.isEmpty())
                {
                    fragment.currentPage--;
                    status = 0;
                }
                else
                {
                    // feed_count must be present and numeric; otherwise toString or parseInt
                    // throws on the background thread.
                    String countStr = feedMap.get("feed_count").toString();
                    fragment.feedCount = Integer.parseInt(countStr);
                    // Integer division plus one: 25 feeds with pageSize 10 give 25/10+1 = 3 pages,
                    // and 20 feeds also give 3.
                    fragment.pageCount = fragment.feedCount / fragment.pageSize + 1;

                    // The page is applied to the fragment's list in onFeedsLoaded.
                    loadedFeeds = feedList;
                    status = 1;
                }
            }
            else
            {
                fragment.currentPage--;
            }
        }
        return Integer.valueOf(status);
    }

    protected void onFeedsLoaded(Integer status)
    {
        // Here currentPage is back at its value from before the call, and only a toast is shown.
        if (status == -1)
        {
            ToastUtils.makeText(R.string.network_failed).show();
        }
        else if (status == 0)
        {
            fragment.footerText.setText(R.string.load_all_done);
            fragment.footerProgress.setVisibility(View.INVISIBLE);
        }
        else
        {
            // 清空数据列表并重新添加
            if (reset)
            {
                fragment.feedList.clear();
                // On reset the old list is emptied and then replaced by the loaded list object, so
                // later pages are appended to that object.
                fragment.feedList = loadedFeeds;
            }
            else
            {
                fragment.feedList.addAll(loadedFeeds);
            }

            if (reset)
            {
                if (CollectionUtils.isNotEmpty(fragment.feedList))
                {
                    // 更新ListView
                    fragment.adapter = new FeedListAdapter(fragment, fragment.getActivity(),
                            android.R.layout.simple_expandable_list_item_1, fragment.feedList);
                    fragment.listView.setAdapter(fragment.adapter);

                    // 更新计数文字
                    fragment.countText.setText(new StringBuilder().append(fragment.feedCount).append("个片段").toString());

                    // 更新总页数
                    fragment.pageCount = fragment.feedCount / fragment.pageSize + 1;

                    // 更新列表页脚
                    fragment.refreshFooter();

                    // 更新视图
                    fragment.listView.setVisibility(View.VISIBLE);
                    fragment.emptyLayout.setVisibility(View.GONE);
                }
            }
            else if (fragment.adapter != null)
            {
                // When appending, the existing adapter is only notified; it must be bound to
                // fragment.feedList for the new rows to appear.
                fragment.adapter.notifyDataSetChanged();
            }
        }

        // Runs after every status, including -1 and 0, so the footer is refreshed whatever the
        // outcome.
        fragment.refreshFooter();
    }

    private boolean forceNetwork;

    private boolean reset;

    private List<Feed> loadedFeeds;

    final FeedListFragment fragment;
}
