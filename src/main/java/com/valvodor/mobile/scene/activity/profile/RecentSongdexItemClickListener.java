/*
 * Opens SongdexDetailActivity for a tapped recent songdex when the network is connected; otherwise
 * it shows a network warning toast.
 */
package com.valvodor.mobile.scene.activity.profile;

import android.view.View;
import android.widget.AdapterView;

import com.valvodor.mobile.scene.R;
import com.valvodor.mobile.scene.activity.songdexdetail.SongdexDetailActivity;
import com.valvodor.mobile.scene.component.ui.ToastUtils;
import com.valvodor.mobile.scene.model.Songdex;
import com.valvodor.mobile.scene.util.net.NetworkUtil;

class RecentSongdexItemClickListener implements AdapterView.OnItemClickListener {

    final RecentSongdexListFragment fragment;

    RecentSongdexItemClickListener(final RecentSongdexListFragment recentSongdexListFragment) {
        this.fragment = recentSongdexListFragment;
    }

    @Override
    public void onItemClick(final AdapterView adapterView, final View view, final int position, final long n) {
        if (!NetworkUtil.isNetworkConnected()) {
            ToastUtils.showToast(R.string.network_warning);
            return;
        }
        // position is offset by one for the list header
        if (position -1 < this.fragment.adapter.getSongdexList().size()) {
            // Example: with the header at position 0, a tap at position 3 opens list index 2; a
            // header tap gives index -1, whose get throws, and that exception is swallowed along
            // with any failure to start the activity.
            try {
                SongdexDetailActivity.start(this.fragment.getHostActivity(), (Songdex)this.fragment.adapter.getSongdexList().get(position -1), true, false);
            }
            catch (Exception ex) {}
        }
    }
}
