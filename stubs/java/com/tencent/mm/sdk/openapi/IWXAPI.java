// Stand-in for the WeChat SDK's IWXAPI: registering the app and sending a request.
package com.tencent.mm.sdk.openapi;

/**
 * This stub has only two of the WeChat SDK's methods; the real IWXAPI also has handleIntent,
 * isWXAppInstalled and others.
 */
public interface IWXAPI {

    boolean registerApp(String appId);

    boolean sendReq(SendMessageToWX.Req req);
}
