// Stand-in for ShareSDK's error for "this WeChat app cannot post to Moments".
package cn.sharesdk.wechat.utils;

public class WechatTimelineNotSupportedException extends Exception {
}
