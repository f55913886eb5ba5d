/*
 * Loads a page of notifications for the current user in the background and merges it into the
 * fragment's notifyList on the UI thread. It takes three integers: a type that is passed to the
 * API and later to the toast check, and refresh and unread-only flags that are true above zero.
 * The background step moves fragment.lastNotifyId to the newest returned item. The UI step updates
 * the list and adapter, closes the progress dialog and clears fragment.loadTask.
 */
package com.valvodor.mobile.scene.activity;

import android.app.Activity;
import android.os.AsyncTask;

import com.valvodor.mobile.app.PlaybackState;
import com.valvodor.mobile.scene.R;
import com.valvodor.mobile.scene.api.SceneApi;
import com.valvodor.mobile.scene.component.ui.ToastUtils;
import com.valvodor.mobile.scene.model.Notify;
import com.valvodor.mobile.scene.player.NotificationCenter;
import com.valvodor.mobile.scene.util.AppLog;
import com.valvodor.mobile.scene.util.FeedApi;
import com.valvodor.mobile.scene.util.ListCopier;
import com.valvodor.mobile.scene.util.text.StringUtil;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;

class NotifyLoadTask extends AsyncTask<Integer, Void, LinkedList> {
    final NotifyListActivityFragment fragment;
    private int type;
    private boolean refresh;
    private boolean unreadOnly;
    /**
     * Set in loadNotifies and read in showNotifies; when it is null, the UI step stops right after
     * ending the loading indicator.
     */
    private LinkedList readList = null;

    NotifyLoadTask(final NotifyListActivityFragment fragment) {
        this.fragment = fragment;
    }

    protected LinkedList loadNotifies(Integer... args) {
        // At least three arguments are needed; for example (0, 1, 0) gives type 0, refresh on and
        // unread-only off.
        this.type = args[0];
        this.refresh = args[1] > 0;
        this.unreadOnly = args[2] > 0;

        final Map<String, Object> values = SceneApi.getNotifyList(
                PlaybackState.getCurrentUser().userId, type, fragment.notifyType
                , fragment.lastNotifyId, unreadOnly);
        this.readList = (LinkedList) values.get("readUserRequestList");
        LinkedList unreadList = (LinkedList) values.get("unReadUserRequestList");
        int countRead = StringUtil.parseIntOrZero(values.get("readCount"));
        int countUnRead = StringUtil.parseIntOrZero(values.get("unReadCount"));
        boolean cancel = isCancelled();
        if (!cancel && readList != null && unreadList != null) {
            // The first unread item becomes the cursor and is marked read on the server. With no
            // unread items the first read item is the cursor, and with both lists empty null is
            // returned and the shown list stays as it was.
            if (unreadList.size() > 0) {
                fragment.lastNotifyId = ((Notify) unreadList.get(0)).id;
                SceneApi.markNotifyRead(PlaybackState.getCurrentUser().userId,
                        fragment.lastNotifyId);
            } else if (readList.size() > 0) {
                fragment.lastNotifyId = ((Notify) readList.get(0)).id;
            } else {
                return null;
            }
            if (PlaybackState.isLogEnabled()) {
                AppLog.debug("NotifyListActivityFragment", String.format("Notify list Activity: 已读消息取到 %d 条， 共%d条 ", readList.size(), countRead));
                AppLog.debug("NotifyListActivityFragment", String.format("Notify list Activity: 未读消息取到 %d 条， 共%d条", unreadList.size(), countUnRead));
            }
            // Unread items come before read ones in the merged page.
            LinkedList list = new LinkedList();
            list.addAll(unreadList);
            list.addAll(readList);
            unreadList.clear();
            return list;
        }
        return null;
    }

    protected void showNotifies(LinkedList list) {
        fragment.listView.stopLoading();
        if (list == null || readList == null)
            return;
        // Refresh replaces notifyList with this page, creates an adapter if there is none and
        // broadcasts the notify state.
        if (refresh) {
            final List l = fragment.notifyList;
            l.clear();
            l.addAll(list);
            if (fragment.adapter == null) {
                Activity act = fragment.getHostActivity();
                if (act == null) {
                     act = fragment.getActivity();
                }
                if (act != null) {
                    fragment.adapter = new NotifyAdapter(fragment, act,
                            ListCopier.copy(fragment.notifyList));
                    fragment.listView.setAdapter(fragment.adapter);
                }
            }
            NotificationCenter.broadcastNotifyState();
        } else {
            // On load-more the whole page is appended, unread items first.
            fragment.notifyList.addAll(list);
        }
        if (fragment.adapter != null) {
            fragment.adapter.setItems(ListCopier.copy(fragment.notifyList));
            fragment.adapter.notifyDataSetChanged();
        } else {
            // With no adapter yet, one is built on the host activity, or on getActivity when the
            // host is null; with neither, the list view gets no adapter.
            Activity act = fragment.getHostActivity();
            if (act == null) {
                act = fragment.getActivity();
            }
            if (act != null) {
                fragment.adapter = new NotifyAdapter(fragment, act,
                        ListCopier.copy(fragment.notifyList));
                fragment.listView.setAdapter(fragment.adapter);
            }
        }
        fragment.onListUpdated();
        if (fragment.progressDialog != null && fragment.progressDialog.isShowing()) {
            try {
                fragment.progressDialog.dismiss();
            } catch (final Exception e) {
            }
        }

        // The toast appears only for type 0 when countNewItems reports a positive count.
        final int addCount = FeedApi.countNewItems(fragment.notifyList,
                list);
        if (type == 0 && addCount > 0) {
            ToastUtils.makeText(fragment.getString(R.string.load_count, addCount)).show();
        }

        PlaybackState.newNotifyCount = 0;
        // Clearing loadTask lets the fragment start the next load.
        fragment.loadTask = null;
        readList.clear();
    }

    @Override
    protected LinkedList doInBackground(final Integer... params) {
        return loadNotifies(params);
    }

    @Override
    protected void onPostExecute(final LinkedList result) {
        showNotifies(result);
    }
}
