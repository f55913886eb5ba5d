/*
 * Listener passed to the image loader for the liked-song row's cover. It overrides nothing, so all
 * loading callbacks run SimpleImageLoadingListener's empty defaults.
 */
package com.valvodor.mobile.scene.activity.profile;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * 喜欢歌单封面图片加载监听器.
 */
class SongdexCoverImageListener extends SimpleImageLoadingListener {

    final MyValvodorSongdexAdapter adapter;

    /**
     * 构造函数.
     * 
     * @param adapter 当前所属的歌单项适配器
     */
    SongdexCoverImageListener(MyValvodorSongdexAdapter adapter) {
        this.adapter = adapter;
    }
}
