// Stand-in for ShareSDK's copy of the WeChat WXAppExtendObject: app data carried in a message.
package cn.sharesdk.wechat.utils;

public class WXAppExtendObject implements WXMediaMessage.IMediaObject {

    public String extInfo;
}
