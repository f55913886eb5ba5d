/*
 * Lists the user's published songdexes in an XListView with pull-to-refresh and load-more turned
 * on. onActivityCreated shows a cancelable progress dialog and starts PubSongdexLoadRunnable on a
 * ThreadUtil worker. Results come back through PubSongdexListHandler, and paging goes through
 * PubSongdexPagingListener; both are given this fragment and work on its package-private fields.
 */
package com.valvodor.mobile.scene.activity.profile;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valvodor.mobile.app.PlaybackState;
import com.valvodor.mobile.scene.R;
import com.valvodor.mobile.scene.activity.base.BaseFragment;
import com.valvodor.mobile.scene.model.User;
import com.valvodor.mobile.scene.util.ThreadUtil;

import java.util.LinkedList;
import java.util.List;

import me.maxwin.view.XListView;

/**
 * 发表的歌单: the dump file first (PubSongdexLoadRunnable), then pages from the server; pull to
 * refresh reloads page 0, the footer loads the next page.
 */
public class PubSongdexListFragment extends BaseFragment {
    /**
     * Created empty together with the fragment, so it is never null.
     */
    List songdexList = new LinkedList();
    PubSongdexAdapter adapter;
    XListView listView;
    ProgressDialog progressDialog;
    PubSongdexPageTask pageTask;
    /**
     * Page index, starting at 0.
     */
    int page = 0;
    User user;
    Handler handler = new PubSongdexListHandler(this);
    View loadingView;
    private View emptyView;

    /**
     * Replaces the loading view with the empty view.
     */
    void showEmpty() {
        loadingView.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragment_songdex_list, container, false);
        emptyView = contentView.findViewById(R.id.songdex_list_empty);
        loadingView = contentView.findViewById(R.id.songdex_list_loading);
        listView = (XListView) contentView.findViewById(R.id.songdex_list);
        // Turns on the footer's load-more.
        listView.setPullLoadEnable(true);
        listView.setXListViewListener(new PubSongdexPagingListener(this));
        listView.setOnItemClickListener(new PubSongdexItemClickListener(this));
        return contentView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getBaseActivity().setTitle2(R.string.com_valvodor_mobile_scene_activity_profile_PubSongdexListActivity);
        // The user is set before the worker starts.
        user = PlaybackState.getCurrentUser();
        progressDialog = ProgressDialog.show(getActivity(), "", "数据加载中...", true, true);
        ThreadUtil.execute(new PubSongdexLoadRunnable(this));
    }

    @Override
    public void onPause() {
        // Closes the dialog before the activity's window goes away.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        super.onPause();
    }
}
