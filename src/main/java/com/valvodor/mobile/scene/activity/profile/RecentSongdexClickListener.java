/*
 * Click handler for the recent-songdex row that always opens the recently viewed list. Unlike the
 * other row listeners, it checks no count and shows no toast.
 */
package com.valvodor.mobile.scene.activity.profile;

import android.view.View;

import com.valvodor.mobile.scene.util.ActivityNavigator;

/**
 * 最近浏览歌单点击监听器.
 */
class RecentSongdexClickListener implements View.OnClickListener {

    final MyValvodorSongdexAdapter adapter;

    /**
     * 构造器.
     *
     * @param adapter 当前所属的歌单项适配器
     */
    RecentSongdexClickListener(MyValvodorSongdexAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        ActivityNavigator.startRecentSongdexListActivity(adapter.fragment.getActivity());
    }
}
