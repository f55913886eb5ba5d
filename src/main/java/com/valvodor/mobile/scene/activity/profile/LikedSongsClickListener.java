/*
 * Click handler for the liked-songs row. It opens the liked songs screen, or shows a toast instead
 * when the fragment's liked-songs item has a count of zero.
 */
package com.valvodor.mobile.scene.activity.profile;

import android.view.View;

import com.valvodor.mobile.scene.component.ui.ToastUtils;
import com.valvodor.mobile.scene.util.ActivityNavigator;

/**
 * 喜欢曲目点击监听器.
 */
class LikedSongsClickListener implements View.OnClickListener {

    final MyValvodorSongdexAdapter adapter;

    /**
     * 构造函数.
     * 
     * @param adapter 当前所属的歌单项适配器
     */
    LikedSongsClickListener(MyValvodorSongdexAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        // The count is read from the fragment on each click, not from the item the row was built
        // from.
        if (adapter.fragment.getLikedSongsItem().count == 0) {
            ToastUtils.showToast("你还没有红心歌曲哦～");
        } else {
            ActivityNavigator.startLikedSongsActivity(adapter.fragment.getActivity());
        }
    }
}
