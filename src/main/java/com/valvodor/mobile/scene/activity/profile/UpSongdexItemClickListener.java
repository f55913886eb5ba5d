/*
 * Opens SongdexDetailActivity for a tapped songdex in the up list when NetworkUtil.canUseNetwork
 * allows it; a blocked tap shows no toast.
 */
package com.valvodor.mobile.scene.activity.profile;

import android.view.View;
import android.widget.AdapterView;

import com.valvodor.mobile.scene.activity.songdexdetail.SongdexDetailActivity;
import com.valvodor.mobile.scene.model.Songdex;
import com.valvodor.mobile.scene.util.net.NetworkUtil;

class UpSongdexItemClickListener implements AdapterView.OnItemClickListener {

    final UpSongdexListFragment fragment;

    UpSongdexItemClickListener(final UpSongdexListFragment upSongdexListFragment) {
        this.fragment = upSongdexListFragment;
    }

    @Override
    public void onItemClick(final AdapterView adapterView, final View view, final int position, final long n) {
        // position is offset by one for the list header
        if (position -1 < this.fragment.adapter.getSongdexes().size() && NetworkUtil.canUseNetwork()) {
            // With the header at position 0, a tap at position 1 opens index 0; a header tap gives
            // index -1, whose exception is swallowed like any failure to start the activity.
            try {
                SongdexDetailActivity.start(this.fragment.getActivity(), (Songdex)this.fragment.adapter.getSongdexes().get(position -1), true, false);
            }
            catch (Exception ex) {}
        }
    }
}
