/*
 * Shows the current user's liked songdex list in an XListView. onCreateView builds the list with
 * pull-load enabled and wires load and item-click listeners that hold this fragment.
 * onActivityCreated sets the title, reads the user, opens a progress dialog and starts
 * UpSongdexLoader on a worker thread. The loader, the load task and UpSongdexHandler share
 * songdexes, page, adapter and emptyView through the package-visible fields, and onPause closes
 * the dialog if it is still showing.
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
 * 赞过的歌单: the dump file first (UpSongdexLoader), then pages from the server; pull to
 * refresh reloads page 0, the footer loads the next page.
 */
public class UpSongdexListFragment extends BaseFragment {
    List songdexes = new LinkedList();
    SongdexAdapter adapter;
    XListView listView;
    ProgressDialog progressDialog;
    UpSongdexLoadTask loadTask;
    int page = 0;
    User user;
    /**
     * Created along with the fragment, so results from the worker thread come back on the UI
     * thread; the handler holds this fragment.
     */
    Handler handler = new UpSongdexHandler(this);
    View emptyView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragment_songdex_list, container, false);
        emptyView = contentView.findViewById(R.id.songdex_list_empty);
        // The layout's own loading indicator stays hidden, and the progress dialog opened in
        // onActivityCreated shows loading instead.
        contentView.findViewById(R.id.songdex_list_loading).setVisibility(View.GONE);
        listView = (XListView) contentView.findViewById(R.id.songdex_list);
        listView.setPullLoadEnable(true);
        listView.setXListViewListener(new UpSongdexLoadListener(this));
        listView.setOnItemClickListener(new UpSongdexItemClickListener(this));
        return contentView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getBaseActivity().setTitle2(R.string.com_valvodor_mobile_scene_activity_profile_UpSongdexListActivity);
        // Assigned before the loader starts, so the background work sees the current user.
        user = PlaybackState.getCurrentUser();
        // Indeterminate and cancelable, so the back key can close the dialog, but nothing here
        // stops the loader.
        progressDialog = ProgressDialog.show(getActivity(), "", "数据加载中...", true, true);
        ThreadUtil.execute(new UpSongdexLoader(this));
    }

    @Override
    public void onPause() {
        // The null check covers a pause that comes before onActivityCreated, and dismissing here
        // keeps the dialog from staying on a window that is going away.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        super.onPause();
    }
}
