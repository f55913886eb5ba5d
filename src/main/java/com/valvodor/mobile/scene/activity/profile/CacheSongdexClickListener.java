/*
 * Click handler for the liked-song row's inner container. It first asks the owning fragment to
 * reload, passing true, and then opens the offline songdex screen.
 */
package com.valvodor.mobile.scene.activity.profile;

import android.view.View;

import com.valvodor.mobile.scene.util.ActivityNavigator;

/**
 * 缓存歌单点击监听器.
 */
class CacheSongdexClickListener implements View.OnClickListener {

    final MyValvodorSongdexAdapter adapter;

    /**
     * 构造器.
     * 
     * @param adapter 当前所属的歌单项适配器
     */
    CacheSongdexClickListener(MyValvodorSongdexAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        adapter.fragment.reload(true);
        // 进缓存歌单面板
        if (adapter.fragment.getHostActivity() != null) {
            // The host activity is used as the launch context when present; getActivity() is used
            // only when getHostActivity() returns null.
            ActivityNavigator.startOfflineSongdexActivity(adapter.fragment.getHostActivity());
        } else {
            ActivityNavigator.startOfflineSongdexActivity(adapter.fragment.getActivity());
        }
    }
}
