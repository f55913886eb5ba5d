/*
 * Message handler that lays out a user's feed tab and then starts a FeedLoadTask. Message 1 shows
 * the list with its count and adapter. Message 0 hides the list behind the empty layout and fills
 * that layout with the user's avatar, name and introduction. It reads and writes the fragment's
 * shared fields throughout.
 */
package com.valvodor.mobile.scene.activity.profile;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.valvodor.mobile.scene.R;
import com.valvodor.mobile.scene.component.ui.strongimageview.StrongImageView;
import com.valvodor.mobile.scene.util.text.StringUtil;

/**
 * 个人用户片段集头部消息处理者.
 */
class FeedHeaderHandler extends Handler {

    /**
     * 当前所属个人用户片段集列表活动标签页
     */
    final FeedListFragment fragment;

    /**
     * 构造函数.
     * 
     * @param fragment 当前所属个人用户片段集列表活动标签页
     */
    FeedHeaderHandler(FeedListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {

        // For example, a feedCount of 12 gives the text "12个片段". The list is made visible before
        // its adapter is attached.
        if (msg.what == 1) {
            // 设置片段个数
            fragment.countText.setText(new StringBuilder().append(fragment.feedCount).append("个片段").toString());

            // 显示片段列表
            fragment.listView.setVisibility(View.VISIBLE);
            fragment.emptyLayout.setVisibility(View.GONE);

            // 设置片段数据适配器
            fragment.listView.setAdapter(fragment.adapter);
        } else if (msg.what == 0) {
            // 隐藏片段列表
            fragment.listView.setVisibility(View.INVISIBLE);
            fragment.emptyLayout.setVisibility(View.VISIBLE);

            // 个人信息
            fragment.nameText = (TextView) fragment.rootView.findViewById(R.id.default_profile_username);
            fragment.introText = (TextView) fragment.rootView.findViewById(R.id.default_profile_about_user);

            StrongImageView headView = (StrongImageView) fragment.rootView.findViewById(R.id.default_profile_head);

            headView.loadImage(fragment.user.normalHead);
            fragment.nameText.setText(fragment.user.name);
            // A blank introduction is replaced by FeedListFragment.defaultIntroduction, so the
            // text view is not left showing a blank user intro.
            if (StringUtil.isBlank(fragment.user.introduction)) {
                fragment.introText.setText(FeedListFragment.defaultIntroduction);
            } else {
                fragment.introText.setText(fragment.user.introduction);
            }
        }

        // 生成标签页数据加载异步任务
        fragment.loadTask = new FeedLoadTask(fragment);
        // This runs after every message, including codes other than 0 and 1. Each message
        // therefore starts one more FeedLoadTask with (true, true) and replaces the fragment's
        // loadTask reference.
        fragment.loadTask.execute(true, true);
    }
}
