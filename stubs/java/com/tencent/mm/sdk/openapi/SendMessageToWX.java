// Stand-in for the WeChat SDK's SendMessageToWX with its request type.
package com.tencent.mm.sdk.openapi;

public class SendMessageToWX {

    public static class Req {
        public String transaction;
        public WXMediaMessage message;
        /** 0 = a friend, 1 = Moments. */
        public int scene;
    }
}
