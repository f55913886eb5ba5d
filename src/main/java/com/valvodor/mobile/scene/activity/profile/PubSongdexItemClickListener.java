/*
 * Item click handler for the published songdex list. It opens the detail screen for the tapped
 * entry, but only while the network is usable.
 */
package com.valvodor.mobile.scene.activity.profile;

import android.view.View;
import android.widget.AdapterView;

import com.valvodor.mobile.scene.R;
import com.valvodor.mobile.scene.activity.songdexdetail.SongdexDetailActivity;
import com.valvodor.mobile.scene.component.ui.ToastUtils;
import com.valvodor.mobile.scene.model.Songdex;
import com.valvodor.mobile.scene.util.net.NetworkUtil;

/**
 * 发布歌单项点击监听器.
 */
class PubSongdexItemClickListener implements AdapterView.OnItemClickListener {

    /**
     * Owning list fragment. Its songdexList is read at click time, so it holds whatever the latest
     * page task left there.
     */
    final PubSongdexListFragment fragment;

    PubSongdexItemClickListener(PubSongdexListFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * With three songdexes loaded, pos 3 opens index 2, and pos 4 fails the upper bound and does
     * nothing. With no usable network, only the warning toast appears.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
        // 如果没有可用的网络
        if (!NetworkUtil.canUseNetwork()) {
            ToastUtils.showToast(R.string.network_warning);
        } else {
            // Positions are shifted by 1, likely for a header row: pos 1 maps to index 0. Both
            // bounds are checked, so pos 0 is ignored.
            if (pos >= 1 && (pos - 1) < fragment.songdexList.size()) {
                // 进入歌单详情页
                SongdexDetailActivity.launch(fragment.getActivity(),
                        (Songdex) fragment.songdexList.get(pos - 1),
                        true, false);
            }
        }
    }
}
