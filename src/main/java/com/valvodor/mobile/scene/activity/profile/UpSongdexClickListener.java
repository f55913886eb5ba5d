/*
 * Click handler for the upvoted-songdex row. It opens the list of songdexes the user upvoted, or
 * shows a toast instead when the fragment's up item has a count of zero.
 */
package com.valvodor.mobile.scene.activity.profile;

import android.view.View;

import com.valvodor.mobile.scene.component.ui.ToastUtils;
import com.valvodor.mobile.scene.util.ActivityNavigator;

/**
 * 赞过的歌单点击监听器.
 */
class UpSongdexClickListener implements View.OnClickListener {

    final MyValvodorSongdexAdapter adapter;

    /**
     * 构造器.
     * 
     * @param adapter 当前所属的歌单项适配器
     */
    UpSongdexClickListener(MyValvodorSongdexAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        // The count comes from getUpSongdexItem() at click time.
        if (adapter.fragment.getUpSongdexItem().count == 0) {
            ToastUtils.showToast("你还没有赞过歌单哦～");
        } else {
            ActivityNavigator.startUpSongdexListActivity(adapter.fragment.getActivity());
        }
    }
}
