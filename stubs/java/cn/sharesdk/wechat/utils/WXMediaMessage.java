// Stand-in for ShareSDK's copy of the WeChat WXMediaMessage: a message whose media object the
// WeChat entry activity looks at.
package cn.sharesdk.wechat.utils;

public class WXMediaMessage {

    /** A media payload of a message. */
    public interface IMediaObject {
    }

    public IMediaObject mediaObject;

    public WXMediaMessage() {
    }

    public WXMediaMessage(IMediaObject mediaObject) {
        this.mediaObject = mediaObject;
    }
}
