/*
 * Click handler for the published-songdex row. It opens the published list screen, or shows a
 * toast instead when the fragment's published item has a count of zero.
 */
package com.valvodor.mobile.scene.activity.profile;

import android.view.View;

import com.valvodor.mobile.scene.component.ui.ToastUtils;
import com.valvodor.mobile.scene.util.ActivityNavigator;

/**
 * 发布歌单点击监听器.
 */
class PubSongdexClickListener implements View.OnClickListener {

    final MyValvodorSongdexAdapter adapter;

    /**
     * 构造器.
     *
     * @param adapter 当前所属的歌单项适配器
     */
    PubSongdexClickListener(MyValvodorSongdexAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        // getPubSongdexItem() is read on each click, not the item the row was built from.
        if (adapter.fragment.getPubSongdexItem().count == 0) {
            ToastUtils.showToast("你还没有发过歌单哦～");
        } else {
            ActivityNavigator.startPubSongdexListActivity(adapter.fragment.getActivity());
        }
    }
}
