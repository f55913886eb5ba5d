/*
 * Forwards ShareSDK callbacks to ShareHelper.shareHandler as messages, so toasts are shown on that
 * handler's thread. Completion sends 2014101101. An error sends 2014101102 with the platform
 * action code in arg1 and the throwable in obj. A cancel sends 2014101103, which ShareHandler has
 * no case for.
 */
package com.valvodor.mobile.scene.util;

import android.os.Message;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import java.util.HashMap;

class ShareActionListener implements PlatformActionListener {
    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
        ShareHelper.shareHandler.sendEmptyMessage(2014101101);
    }

    @Override
    public void onError(Platform platform, int i, Throwable throwable) {
        throwable.printStackTrace();
        // obtainMessage takes a pooled Message already targeted at shareHandler.
        Message msg = ShareHelper.shareHandler.obtainMessage();
        msg.what = 2014101102;
        msg.arg1 = i;
        msg.obj = throwable;
        ShareHelper.shareHandler.sendMessage(msg);
    }

    @Override
    public void onCancel(Platform platform, int i) {
        Message msg = ShareHelper.shareHandler.obtainMessage();
        msg.what = 2014101103;
        ShareHelper.shareHandler.sendMessage(msg);
    }
}
