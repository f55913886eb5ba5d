/*
 * Background image-loading listener holding the profile fragment. It overrides no callback, so
 * each loading event reaches only SimpleImageLoadingListener's empty default methods.
 */
package com.valvodor.mobile.scene.activity.profile;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * 个人用户背景图片加载监听器
 */
class ProfileBackgroundImageListener extends SimpleImageLoadingListener {

    /**
     * 当前所属个人主界面标签页
     */
    final MyValvodorActivityFragment fragment;

    /**
     * 构造函数
     *
     * @param fragment
     *            当前所属个人主界面标签页
     */
    ProfileBackgroundImageListener(MyValvodorActivityFragment fragment) {
        this.fragment = fragment;
    }
}
