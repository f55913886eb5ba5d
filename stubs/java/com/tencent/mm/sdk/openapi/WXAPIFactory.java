// Stand-in for the WeChat SDK's WXAPIFactory: the API it makes talks to no WeChat app and no
// network; it logs each request and reports it as sent.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.util.Log;

public class WXAPIFactory {

    public static IWXAPI createWXAPI(Context context, String appId) {
        return new IWXAPI() {
            @Override
            public boolean registerApp(String id) {
                Log.d("WXAPI", "registerApp " + id);
                // This is always true here, while the WeChat SDK's registerApp gives false when
                // WeChat is not installed.
                return true;
            }

            @Override
            public boolean sendReq(SendMessageToWX.Req req) {
                Log.d("WXAPI", "sendReq " + req.transaction + " scene " + req.scene
                        + " title " + (req.message == null ? null : req.message.title));
                return true;
            }
        };
    }
}
