/*
 * Loads one page of the user's up-songdex list and merges it into the fragment's list. The
 * background step fetches the page, counts new items on page 0, and then either replaces or
 * appends to the fragment's list. The UI step rebuilds or updates the adapter from a copy of that
 * list, dismisses the progress dialog on a refresh, shows toasts and ends the list's loading
 * state.
 */
package com.valvodor.mobile.scene.activity.profile;

import android.app.Activity;
import android.os.AsyncTask;

import com.valvodor.mobile.scene.R;
import com.valvodor.mobile.scene.api.SceneApi;
import com.valvodor.mobile.scene.component.ui.ToastUtils;
import com.valvodor.mobile.scene.model.Songdex;
import com.valvodor.mobile.scene.util.CollectionUtils;
import com.valvodor.mobile.scene.util.FeedApi;
import com.valvodor.mobile.scene.util.ListCopier;

import java.util.List;
import java.util.Map;

class UpSongdexLoadTask extends AsyncTask<Integer, Void, Integer> {

    /**
     * loadPage sets these on the background thread and handleLoadResult reads them afterwards.
     * This relies on each AsyncTask instance running only once.
     */
    private int page;
    private boolean refresh;
    private boolean selfOnly;

    UpSongdexLoadTask(UpSongdexListFragment fragment) {
        this.fragment = fragment;
    }

    @SuppressWarnings("unchecked")
    protected Integer loadPage(Integer... params) {
        page = params[0];
        refresh = params[1] > 0;
        selfOnly = params[2] > 0;
        Map map = SceneApi.getUpSongdexListByUser(fragment.user.userId, page, 10, selfOnly);
        List<Songdex> upSongdexes = (List<Songdex>) map.get("up_list");
        // An empty or missing page returns -1 and leaves the fragment's list untouched.
        if (CollectionUtils.isEmpty(upSongdexes)) {
            return -1;
        } else {
            int retNum = 0;
            // Only page 0 counts new items. The count runs before the list is replaced, so it
            // compares against the old contents.
            if (page == 0) {
                //是最新的第一页
                retNum = FeedApi.countNewItems(fragment.songdexes, upSongdexes);
            }
            if (refresh) {
                fragment.songdexes.clear();
                fragment.songdexes = upSongdexes;
            } else {
                // Appending changes the fragment's list off the UI thread. The adapter below only
                // ever gets copies of this list, never the list itself.
                fragment.songdexes.addAll(upSongdexes);
            }
            return retNum;
        }
    }

    protected void handleLoadResult(Integer result) {
        // -1 means an empty page. Only the "没有更多了..." toast shows before loading stops.
        if (result == -1) {
            ToastUtils.makeText("没有更多了...").show();
        } else {
            if (refresh) {
                if (fragment.songdexes != null) {
                    // Prefers the host activity and falls back to getActivity. When both are null,
                    // the adapter is left as it was.
                    Activity activity = fragment.getHostActivity();
                    if (activity == null) {
                        activity = fragment.getActivity();
                    }
                    if (activity != null) {
                        fragment.adapter = new SongdexAdapter(fragment, activity, ListCopier.copy(fragment.songdexes));
                        fragment.listView.setAdapter(fragment.adapter);
                        fragment.adapter.notifyDataSetChanged();
                    }
                }
                // Any exception from dismiss is ignored so the handler still reaches the toast and
                // stopLoading.
                if (fragment.progressDialog != null && fragment.progressDialog.isShowing()) {
                    try {
                        fragment.progressDialog.dismiss();
                    } catch (Exception ignored) {}
                }
            } else {
                // An append with no adapter yet creates one. Otherwise the existing adapter gets a
                // fresh copy through setSongdexes.
                if (fragment.adapter == null) {
                    fragment.adapter = new SongdexAdapter(fragment, fragment.getActivity(), ListCopier.copy(fragment.songdexes));
                    fragment.listView.setAdapter(fragment.adapter);
                } else {
                    fragment.adapter.setSongdexes(ListCopier.copy(fragment.songdexes));
                }
                fragment.adapter.notifyDataSetChanged();
            }
            //是最新的第一页
            if (page == 0 && result > 0) {
                ToastUtils.makeText(fragment.getString(R.string.new_feed_items_of_latest_page, result))
                        .show();
            }
        }
        // This runs on every path, including -1, so the list's loading state always ends.
        fragment.listView.stopLoading();
        super.onPostExecute(result);
    }

    @Override
    protected Integer doInBackground(Integer... params) {
        return loadPage(params);
    }

    @Override
    protected void onPostExecute(Integer result) {
        handleLoadResult(result);
    }

    final UpSongdexListFragment fragment;
}
