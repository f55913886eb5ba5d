// Stand-in for the WeChat SDK's WXMediaMessage: title, description, thumbnail and a media object.
package com.tencent.mm.sdk.openapi;

public class WXMediaMessage {

    /** A media payload of a message. */
    public interface IMediaObject {
    }

    public String title;
    public String description;
    public byte[] thumbData;
    public IMediaObject mediaObject;
}
