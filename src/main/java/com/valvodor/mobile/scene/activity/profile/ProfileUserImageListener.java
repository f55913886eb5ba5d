/*
 * Image-loading listener owned by a LikedSongsAdapter rather than the fragment. It overrides no
 * callback, so loading events hit SimpleImageLoadingListener's empty defaults.
 */
package com.valvodor.mobile.scene.activity.profile;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * 个人用户图片加载监听器
 */
class ProfileUserImageListener extends SimpleImageLoadingListener {

    /**
     * 当前所属个人用户歌单适配器
     */
    final LikedSongsAdapter owner;

    /**
     * 构造函数
     *
     * @param owner
     *            当前所属个人用户歌单适配器
     */
    ProfileUserImageListener(LikedSongsAdapter owner) {
        this.owner = owner;
    }
}
