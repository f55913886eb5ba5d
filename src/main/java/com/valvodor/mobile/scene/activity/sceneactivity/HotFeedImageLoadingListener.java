/*
 * Image-loading listener built on the library's no-op SimpleImageLoadingListener that only keeps
 * the HotFeedFragmentOnPager it was given.
 */
package com.valvodor.mobile.scene.activity.sceneactivity;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

class HotFeedImageLoadingListener extends SimpleImageLoadingListener {
    final HotFeedFragmentOnPager pager;

    HotFeedImageLoadingListener(HotFeedFragmentOnPager pager) {
        super();
        this.pager = pager;
    }
}
