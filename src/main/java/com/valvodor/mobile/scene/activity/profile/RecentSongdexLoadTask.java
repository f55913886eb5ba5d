/*
 * Loads one page of the current user's songdex feed in the background and shows it in
 * RecentSongdexListFragment. execute takes three Integers: page, a refresh flag and a from-cache
 * flag, where any value above 0 means true. loadSongdexes replaces or extends the fragment's
 * songList and returns a count. showSongdexes then rebinds or updates the adapter, shows toasts
 * and stops the list's loading state. The fragment is held through a WeakReference, so once it has
 * been collected both steps return early.
 */
package com.valvodor.mobile.scene.activity.profile;

import android.app.Activity;
import android.os.AsyncTask;

import com.valvodor.mobile.app.PlaybackState;
import com.valvodor.mobile.scene.R;
import com.valvodor.mobile.scene.api.SceneApi;
import com.valvodor.mobile.scene.component.ui.ToastUtils;
import com.valvodor.mobile.scene.model.Songdex;
import com.valvodor.mobile.scene.util.CollectionUtils;
import com.valvodor.mobile.scene.util.FeedApi;
import com.valvodor.mobile.scene.util.ListCopier;

import java.lang.ref.WeakReference;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

class RecentSongdexLoadTask extends AsyncTask<Integer, String, Integer>
{
    public RecentSongdexLoadTask(RecentSongdexListFragment fragment)
    {
        fragmentRef = new WeakReference<RecentSongdexListFragment>(fragment);
    }

    @Override
    protected Integer doInBackground(Integer... values)
    {
        return loadSongdexes(values);
    }

    @Override
    protected void onPostExecute(Integer result)
    {
        showSongdexes(result);
    }

    protected Integer loadSongdexes(Integer... values)
    {
        RecentSongdexListFragment fragment = fragmentRef.get();
        if (fragment == null)
        {
            // A cleared WeakReference stays cleared, so showSongdexes also finds null and returns
            // at once.
            return -1;
        }

        page = values[0].intValue();
        refresh = (values[1].intValue() > 0);
        fromCache = (values[2].intValue() > 0);

        // Result: -1 for no response or an empty list; otherwise the number of new items on page
        // 0, and 0 on later pages.
        int total = 0;
        String userId = PlaybackState.getCurrentUser().userId;
        // The page size is fixed at 10.
        Map<String, Object> songdexFeedMap = SceneApi.getUserSongdexFeed(userId, page, 10, fromCache);
        if (songdexFeedMap == null)
        {
            total = -1;
        }
        else
        {
            List<Songdex> sdList = (List<Songdex>) songdexFeedMap.get("songdex_list");
            if (CollectionUtils.isEmpty(sdList))
            {
                total = -1;
            }
            else
            {
                if (page == 0)
                {
                    // Counted before songList is replaced below, so FeedApi.countNewItems compares
                    // the fetched page against the list shown so far.
                    total = FeedApi.countNewItems(fragment.songList, sdList);
                }
                if (refresh)
                {
                    if (fragment.songList != null)
                    {
                        fragment.songList.clear();
                    }
                    // On refresh the old list is emptied and the fetched list becomes songList.
                    // Otherwise the page is appended, and a LinkedList is created first when
                    // songList is null.
                    fragment.songList = sdList;
                }
                else
                {
                    if (fragment.songList == null)
                    {
                        fragment.songList = new LinkedList<Songdex>();
                    }
                    fragment.songList.addAll(sdList);
                }
            }
        }

        return Integer.valueOf(total);
    }

    protected void showSongdexes(Integer result)
    {
        RecentSongdexListFragment fragment = fragmentRef.get();
        if (fragment == null)
        {
            return;
        }

        // -1 covers both an empty page and a failed request; in both cases only the toast is shown
        // and the adapter is left alone.
        if (result.intValue() == -1)
        {
            ToastUtils.makeText("没有更多了...").show();
        }
        else
        {
            if (refresh)
            {
                if (fragment.songList != null)
                {
                    Activity hostActivity = fragment.getHostActivity();
                    if (hostActivity == null)
                    {
                        hostActivity = fragment.getActivity();
                    }
                    if (hostActivity != null)
                    {
                        fragment.adapter = new RecentSongdexAdapter(hostActivity, ListCopier
                                .copy(fragment.songList));
                        fragment.listView.setAdapter(fragment.adapter);
                    }
                }
                // The progress dialog is dismissed only on refresh, and an exception from dismiss
                // is ignored.
                if (fragment.progressDialog != null && fragment.progressDialog.isShowing())
                {
                    try
                    {
                        fragment.progressDialog.dismiss();
                    }
                    catch (Exception e)
                    {
                    }
                }
            }
            else
            {
                if (fragment.adapter == null)
                {
                    Activity hostActivity = fragment.getHostActivity();
                    if (hostActivity == null)
                    {
                        hostActivity = fragment.getActivity();
                    }
                    if (hostActivity != null)
                    {
                        fragment.adapter = new RecentSongdexAdapter(hostActivity, ListCopier
                                .copy(fragment.songList));
                        fragment.listView.setAdapter(fragment.adapter);
                    }
                }
                else
                {
                    // An existing adapter is handed ListCopier.copy of songList through
                    // setSongdexList before being notified.
                    fragment.adapter.setSongdexList(ListCopier.copy(fragment.songList));
                }
                // Skipped when adapter is still null because no host activity was available.
                if (fragment.adapter != null)
                {
                    fragment.adapter.notifyDataSetChanged();
                }
            }
            // Only page 0 reports new items. With result 3, the toast shows
            // R.string.your_uploaded_song formatted with 3; a result of 0 shows nothing.
            if (page == 0)
            {
                if (result.intValue() > 0)
                {
                    ToastUtils.makeText(fragment.getString(R.string.your_uploaded_song, result)).show();
                }
            }
        }

        // Reached for every result once the fragment is present, so the list leaves its loading
        // state on success and on -1 alike.
        fragment.listView.stopLoading();
        super.onPostExecute(result);
    }

    /** 页数 */
    private int page;

    /** 是否刷新 */
    private boolean refresh;

    /** 是否从缓存读取 */
    private boolean fromCache;

    private WeakReference<RecentSongdexListFragment> fragmentRef;
}
