/*
 * Turns UpSongdexLoader's result codes into UI changes for UpSongdexListFragment on the handler's
 * thread. Each message first dismisses a showing progress dialog. Code -1 shows a network toast.
 * Code 0 with a non-null songdexes list installs a new SongdexAdapter over a copy of that list and
 * shows or hides the empty view. Code 1 cancels any running load and starts an UpSongdexLoadTask
 * at page 0.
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

class UpSongdexHandler extends Handler {

    final UpSongdexListFragment fragment;

    UpSongdexHandler(final UpSongdexListFragment upSongdexListFragment) {
        super();
        this.fragment = upSongdexListFragment;
    }

    // what: -1 network error, 0 list ready, 1 start the load task
    @Override
    public void handleMessage(final Message message) {
        final UpSongdexListFragment owner = this.fragment;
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
        // A what of 0 with null songdexes reaches the else branch and is dropped, since it is not
        // 1.
        if (message.what == 0 && this.fragment.songdexes != null) {
            Activity hostActivity;
            if ((hostActivity = this.fragment.getHostActivity()) == null) {
                hostActivity = this.fragment.getActivity();
            }
            if (hostActivity != null) {
                // Because of the copy, later changes to fragment.songdexes leave the rows on
                // screen unchanged until the next what 0.
                this.fragment.adapter = new SongdexAdapter(this.fragment, hostActivity, ListCopier.copy(this.fragment.songdexes));
                this.fragment.listView.setAdapter(this.fragment.adapter);
                this.fragment.adapter.notifyDataSetChanged();
            }
            if (CollectionUtils.isEmpty(this.fragment.songdexes)) {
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
            if (this.fragment.loadTask != null && !this.fragment.loadTask.isCancelled()) {
                this.fragment.loadTask.cancel(true);
                this.fragment.loadTask = null;
            }
            this.fragment.loadTask = new UpSongdexLoadTask(this.fragment);
            // page is set to match the first argument, the same request
            // UpSongdexLoadListener.onRefresh makes.
            this.fragment.page = 0;
            this.fragment.loadTask.execute(new Integer[] { 0, 1, 1 });
        }
    }
}
