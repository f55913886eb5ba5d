/*
 * Turns ShareSDK platform callbacks into messages on ShareHelper.shareHandler, so each result is
 * handled on that handler's thread. Cancel posts what = 2014101103. Error posts what = 2014101104,
 * with the int argument in arg1 and the Throwable in obj. The platform itself is not included in
 * any message.
 */
package com.valvodor.mobile.scene.util;

import android.os.Message;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import java.util.HashMap;

/**
 * 分享时的回调接口的实现类
 */
class ShareCallback implements PlatformActionListener {

    @Override
    public void onCancel(Platform platform, int i) {
        Message msg = ShareHelper.shareHandler.obtainMessage();
        msg.what = 2014101103;
        ShareHelper.shareHandler.sendMessage(msg);
    }

    /**
     * A completed share posts what = 2014101101, which the handler shows as a success.
     */
    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> stringObjectHashMap) {
        ShareHelper.shareHandler.sendEmptyMessage(2014101101);
    }

    @Override
    public void onError(Platform platform, int i, Throwable throwable) {
        Message msg = ShareHelper.shareHandler.obtainMessage();
        msg.what = 2014101104;
        msg.arg1 = i;
        msg.obj = throwable;
        ShareHelper.shareHandler.sendMessage(msg);
    }
}
