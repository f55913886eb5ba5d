/*
 * Turns the result codes that RecentSongdexLoader sends into UI changes for
 * RecentSongdexListFragment, running on the thread of the Looper the handler was created on. Every
 * message first dismisses the fragment's progress dialog if it is showing. Code -1 shows a network
 * toast. Code 0 installs a fresh adapter over a copy of songList and toggles the empty view. Code
 * 1 cancels any running load and starts a RecentSongdexLoadTask from page 0.
 */
package com.valvodor.mobile.scene.activity.profile;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.valvodor.mobile.scene.R;
import com.valvodor.mobile.scene.component.ui.ToastUtils;
import com.valvodor.mobile.scene.util.CollectionUtils;
import com.valvodor.mobile.scene.util.ListCopier;

class RecentSongdexHandler extends Handler {

    final RecentSongdexListFragment fragment;

    RecentSongdexHandler(final RecentSongdexListFragment recentSongdexListFragment) {
        super();
        this.fragment = recentSongdexListFragment;
    }

    // what: -1 network error, 0 list ready, 1 start the load task
    @Override
    public void handleMessage(final Message message) {
        final RecentSongdexListFragment owner = this.fragment;
        // Any exception from dismiss is swallowed, so the message is still handled.
        if (owner.progressDialog != null && owner.progressDialog.isShowing()) {
            try {
                this.fragment.progressDialog.dismiss();
            }
            catch (Exception ex) {}
        }
        if (message.what == -1) {
            ToastUtils.showToast(R.string.network_warning);
            return;
        }
        // A what of 0 with a null songList falls to the else branch, where it is not 1 and is
        // therefore ignored.
        if (message.what == 0 && this.fragment.songList != null) {
            // Falls back to getActivity when no host activity is set; with neither, the old
            // adapter stays, but the empty view below is still updated.
            Activity hostActivity = this.fragment.getHostActivity();
            if (hostActivity == null) {
                hostActivity = this.fragment.getActivity();
            }
            if (hostActivity != null) {
                // The adapter gets a copy, so later changes to fragment.songList do not alter
                // the rows on screen.
                this.fragment.adapter = new RecentSongdexAdapter(hostActivity, ListCopier.copy(this.fragment.songList));
                this.fragment.listView.setAdapter(this.fragment.adapter);
                this.fragment.adapter.notifyDataSetChanged();
            }
            // The empty view follows songList itself rather than the adapter: shown when
            // CollectionUtils reports it empty, hidden otherwise.
            if (CollectionUtils.isEmpty(this.fragment.songList)) {
                this.fragment.emptyView.setVisibility(View.VISIBLE);
                return;
            }
            this.fragment.emptyView.setVisibility(View.GONE);
            return;
        }
        else {
            if (message.what != 1) {
                return;
            }
            // The previous task is asked to stop, with interruption, and dropped before a new task
            // replaces it.
            if (this.fragment.loadTask != null && !this.fragment.loadTask.isCancelled()) {
                this.fragment.loadTask.cancel(true);
                this.fragment.loadTask = null;
            }
            this.fragment.loadTask = new RecentSongdexLoadTask(this.fragment);
            // page is reset to match the first argument; 0, 1, 1 is the same request
            // RecentSongdexLoadListener.onRefresh makes at page 0.
            this.fragment.page = 0;
            this.fragment.loadTask.execute(new Integer[] { 0, 1, 1 });
        }
    }
}
