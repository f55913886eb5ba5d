// Stand-in for the WeChat SDK's WXMusicObject: a music page link and the audio's own URL.
package com.tencent.mm.sdk.openapi;

public class WXMusicObject implements WXMediaMessage.IMediaObject {

    public String musicUrl;
    public String musicDataUrl;
}
