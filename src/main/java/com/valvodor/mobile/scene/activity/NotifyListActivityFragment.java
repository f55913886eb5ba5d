/*
 * At most one NotifyLoadTask runs at a time, because each request cancels the previous one. The
 * list's refresh and item listeners are built on this same fragment, and onListUpdated switches
 * the empty view according to whether notifyList is empty.
 */
package com.valvodor.mobile.scene.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valvodor.mobile.scene.R;
import com.valvodor.mobile.scene.activity.base.BaseFragment;

import java.util.LinkedList;
import java.util.List;

import me.maxwin.view.XListView;

/**
 * 消息列表: pull to refresh reloads page 0, the footer loads the next page; unread notifies come
 * first and are marked read on the server when fetched.
 */
public class NotifyListActivityFragment extends BaseFragment {
    List notifyList = new LinkedList();
    /** Notifies asked for per page. */
    int notifyType = 20;
    Long lastNotifyId = null;
    XListView listView;
    NotifyAdapter adapter;
    ProgressDialog progressDialog;
    NotifyLoadTask loadTask;
    /**
     * Starts at 0. requestNotifies sends its page parameter, not this field, so the field matters
     * only where a caller passes it, as onActivityCreated does.
     */
    int page = 0;
    private View emptyView;

    /**
     * A running load is cancelled first; refresh and unreadOnly are 1 or 0.
     */
    void requestNotifies(boolean showProgress, int page, int refresh, int unreadOnly) {
        // cancel(true) may interrupt the old task, and a cancelled AsyncTask gets onCancelled
        // instead of onPostExecute, so a late reply to an older request cannot overwrite a newer
        // one.
        if (loadTask != null && !loadTask.isCancelled()) {
            loadTask.cancel(true);
        }
        if (showProgress) {
            // Cancelable, so back closes the dialog, but the load keeps running.
            progressDialog = ProgressDialog.show(getActivity(), "", "数据加载中...");
            progressDialog.setCancelable(true);
        }
        loadTask = new NotifyLoadTask(this);
        // The task receives the three integers in this order: page, refresh, unreadOnly.
        loadTask.execute(page, refresh, unreadOnly);
    }

    void onListUpdated() {
        // Uses emptyView from onCreateView, so this must not run before the view exists.
        emptyView.setVisibility(notifyList.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getBaseActivity().setTitle2(R.string.menu_notify);
        requestNotifies(true, page, 1, 0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.notify_list_fragment, container, false);
        emptyView = contentView.findViewById(R.id.notify_no_result);
        listView = (XListView) contentView.findViewById(R.id.notify_list);
        listView.setPullLoadEnable(true);
        listView.setXListViewListener(new NotifyRefreshListener(this));
        listView.setOnItemClickListener(new NotifyItemClickListener(this));
        return contentView;
    }

    @Override
    public void onPause() {
        // Dismissed here so the dialog does not outlive the screen; the running task is not
        // cancelled.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        super.onPause();
    }
}
