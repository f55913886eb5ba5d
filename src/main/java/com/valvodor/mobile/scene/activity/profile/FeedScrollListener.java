/*
 * Requests the next feed page from the scroll listener. On each scroll state change, when the feed
 * list is non-empty and the footer is the last visible row, it checks the network, the current
 * FeedLoadTask and the paging fields that task keeps. It then either starts a new task, marks the
 * footer as all loaded, or shows a network error in the footer.
 */
package com.valvodor.mobile.scene.activity.profile;

import android.os.AsyncTask;
import android.view.View;
import android.widget.AbsListView;

import com.valvodor.mobile.scene.R;
import com.valvodor.mobile.scene.util.net.NetworkUtil;

class FeedScrollListener implements AbsListView.OnScrollListener
{
    FeedScrollListener(FeedListFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
    {
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState)
    {
        if (fragment.feedList != null && !fragment.feedList.isEmpty())
        {
            boolean atFooter;
            try
            {
                // If locating the footer throws, the position is treated as not at the footer.
                int lastPos = view.getPositionForView(fragment.footerView);
                int lastVisiblePos = view.getLastVisiblePosition();
                atFooter = (lastPos == lastVisiblePos);
            }
            catch (Exception e)
            {
                atFooter = false;
            }

            // 滚动事件的触发时接近底部或已在底部
            if (atFooter)
            {
                // 当前网络
                if (NetworkUtil.isNetworkConnected())
                {
                    // 任务空闲
                    if (fragment.loadTask != null && fragment.loadTask.getStatus() != AsyncTask.Status.RUNNING)
                    {
                        // 当前页小于总页数
                        if (fragment.currentPage < fragment.pageCount)
                        {
                            // 改变页脚的状态
                            fragment.footerText.setText(R.string.loading);
                            fragment.footerProgress.setVisibility(View.VISIBLE);
                            fragment.loadTask = null;
                            // 调用接口，获取下一页的数据
                            fragment.loadTask = new FeedLoadTask(fragment);
                            // loadTask must already exist for paging to go on, because a null task
                            // fails the idle check and no page is requested. currentPage is
                            // zero-based, so with currentPage 2 and pageCount 3 this requests page
                            // 3. The arguments (false, false) mean no forced network and no reset,
                            // so the page is appended.
                            fragment.loadTask.execute(false, false);
                        }
                        // 当前页大于等于总页数，则说明所有内容都已经加载
                        else
                        {
                            fragment.footerText.setText(R.string.load_all_done);
                            fragment.footerProgress.setVisibility(View.INVISIBLE);
                        }
                    }
                }
                // 网络状况糟糕
                else
                {
                    // 改变页脚的状态
                    fragment.footerText.setText("你的网络好像有问题哦！");
                    fragment.footerProgress.setVisibility(View.INVISIBLE);
                }
            }
        }
    }

    final FeedListFragment fragment;
}
