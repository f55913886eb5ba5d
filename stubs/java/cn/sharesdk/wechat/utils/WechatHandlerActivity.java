// Stand-in for ShareSDK's WechatHandlerActivity, the base of the app's WeChat entry activity. It
// reads the request from its intent (int extra COMMAND: 3 = get a message, 4 = show one, with an
// optional String extra EXT_INFO for the shown app data), calls the matching hook and finishes.
package cn.sharesdk.wechat.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class WechatHandlerActivity extends Activity {

    public static final String COMMAND = "_wxapi_command_type";
    public static final String EXT_INFO = "_wxappextendobject_extInfo";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // Only commands 3 and 4 reach a hook in this stub, while ShareSDK's activity also hands
        // WeChat's replies to a share or login on to the platform's listener.
        int command = intent == null ? 0 : intent.getIntExtra(COMMAND, 0);
        if (command == 3) {
            onGetMessageFromWXReq(new WXMediaMessage());
        } else if (command == 4) {
            WXAppExtendObject ext = new WXAppExtendObject();
            ext.extInfo = intent.getStringExtra(EXT_INFO);
            onShowMessageFromWXReq(new WXMediaMessage(ext));
        }
        finish();
    }

    public void onGetMessageFromWXReq(WXMediaMessage msg) {
    }

    public void onShowMessageFromWXReq(WXMediaMessage msg) {
    }
}
