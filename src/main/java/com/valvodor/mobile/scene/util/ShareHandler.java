/*
 * Turns share outcome codes into toasts on the thread whose Looper shareHandler was bound to; the
 * no-argument Handler constructor binds it to the thread that first loads ShareHelper. Text comes
 * from ShareHelper.getStringRes, which returns an empty string until showShareDialog has stored an
 * activity.
 */
package com.valvodor.mobile.scene.util;

import android.os.Handler;
import android.os.Message;

import com.valvodor.mobile.scene.R;
import com.valvodor.mobile.scene.component.ui.ToastUtils;

import cn.sharesdk.wechat.utils.WechatClientNotExistException;
import cn.sharesdk.wechat.utils.WechatTimelineNotSupportedException;

class ShareHandler extends Handler {

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            // The what codes are 2014101101 for success, 2014101102 for error and 2014101104 for a
            // Weibo error; 2014101103, sent on cancel, has no case and is ignored.
            case 2014101101:
                ToastUtils.makeText(ShareHelper.getStringRes(R.string.share_success)).show();
                break;
            case 2014101102:
                String message = ShareHelper.getStringRes(R.string.share_failed);
                // Both WeChat exceptions, missing client and unsupported timeline, map to the same
                // text. A message containing "prevent duplicate publication" gets the duplicate
                // text. Any other message containing "error" gets the Sina API text. Everything
                // else keeps the generic failure.
                if (msg.obj instanceof WechatClientNotExistException)
                    message = ShareHelper.getStringRes(R.string.share_for_invalid_app);
                else if (msg.obj instanceof WechatTimelineNotSupportedException)
                    message = ShareHelper.getStringRes(R.string.share_for_invalid_app);
                    //sina weibo
                else if(msg.obj instanceof Throwable && msg.obj.toString() != null && msg.obj.toString().
                        contains("prevent duplicate publication")){
                    message = ShareHelper.getStringRes(R.string.share_failed_for_dupe);
                }
                else if(msg.obj.toString().contains("error")){
                    message = ShareHelper.getStringRes(R.string.share_failed_for_sina_api);
                }

                ToastUtils.makeText(message).show();
                break;
            case 2014101104:
                try {
                    // Any other error, a null message or a wrong type shows the generic failure.
                    if (((Throwable) msg.obj).getMessage().indexOf("Insufficient app permissions!") >= 0) {
                        ToastUtils.makeText("请先安装新浪微博客户端").show();
                    } else {
                        ToastUtils.makeText(ShareHelper.getStringRes(R.string.share_failed)).show();
                    }
                } catch (Exception e) {
                    ToastUtils.makeText(ShareHelper.getStringRes(R.string.share_failed)).show();
                }
                break;
        }
    }
}
