/*
 * Reads the current ad brand from PlaybackState and, when one exists, posts it to the launch
 * activity's handler under the code LaunchHandler routes to showAd. No finish message is scheduled
 * afterward.
 */
package com.valvodor.mobile.scene.activity;

import android.os.Message;

import com.valvodor.mobile.app.PlaybackState;
import com.valvodor.mobile.scene.model.ADBrand;

/**
 * 获取广告
 *
 */
class LaunchAdBrandRunnable implements Runnable {

    final LaunchActivity activity;

    LaunchAdBrandRunnable(final LaunchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        final ADBrand adBrand = PlaybackState.getAdBrand();
        if (adBrand != null) {
            final Message msg = activity.handler.obtainMessage();
            msg.what = 2014112801;
            msg.obj = adBrand;
            activity.handler.sendMessage(msg);
        }
    }
}
