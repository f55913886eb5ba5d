/*
 * Shares a link to WeChat as a music or webpage message. share reads keys from the config map to
 * pick the media type, title and thumbnail, builds a SendMessageToWX request, and sends it through
 * an IWXAPI that getApi creates and registers once per instance.
 */
package com.valvodor.mobile.scene.share;

import android.content.Context;
import android.graphics.Bitmap;

import com.valvodor.mobile.app.PlaybackState;
import com.valvodor.mobile.scene.component.ui.strongimageview.BitmapDecoder;
import com.valvodor.mobile.scene.util.AppLog;
import com.valvodor.mobile.scene.util.image.BitmapUtil;
import com.valvodor.mobile.scene.util.text.StringUtil;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXMusicObject;
import com.tencent.mm.sdk.openapi.WXWebpageObject;

import java.io.File;
import java.util.Map;

/**
 * 微信分享
 */
public class WeixinShareHandler implements ShareHandler {
    private IWXAPI api;

    private boolean registered = false;

    /**
     * The api is built from the first Context passed in, and the registered flag keeps later
     * shares from registering again.
     */
    private IWXAPI getApi(Context context){
        if(api==null){
            api = WXAPIFactory.createWXAPI(context, "YOUR_WEIXIN_APP_ID");
        }
        if(!registered) {
            AppLog.debug("WeixinShareHolder", "go invock weixin reg");
            api.registerApp("YOUR_WEIXIN_APP_ID");
            registered = true;
        }
        return api;
    }

    /**
     * Appends the current milliseconds to the type: type webpage at 12345 ms gives webpage12345,
     * and a null type yields just the digits.
     */
    private String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }


    /**
     * 分享
     *
     * @param link    音乐链接地址
     * @param description   描述内容
     * @param config  分享配置
     */
    @Override
    public boolean share(String link, String description, Map config, Context context) {
        // The thumbImageSource and audioSrc values must be Strings, since any other type fails on
        // the cast.
        String typeMask = (String) config.get("thumbImageSource");

        String shareUrl = (String) config.get("audioSrc");

        // 初始化一个WXMediaMessage对象
        WXMediaMessage msg = new WXMediaMessage();

        // use WXMusicObject
        if (StringUtil.isNotBlank(shareUrl)) {
            // A non-blank audioSrc becomes the music stream with link as the page; otherwise link
            // becomes a plain webpage.
            WXMusicObject music = new WXMusicObject();
            music.musicDataUrl = shareUrl;

            music.musicUrl = link;

            msg.mediaObject = music;
        }else {

            WXWebpageObject webpage = new WXWebpageObject();

            webpage.webpageUrl = link;
            msg.mediaObject = webpage;

        }
        Object title = config.get("title");
        // Without a config title, the songdex title from PlaybackState.playingTimeUgc is used when
        // both are set; otherwise the message has no title.
        if(title==null&&PlaybackState.playingTimeUgc!=null&&PlaybackState.playingTimeUgc.songdex!=null){
            title = PlaybackState.playingTimeUgc.songdex.title;
        }
        if (title != null) {
            msg.title = title.toString();
            AppLog.debug("WeixinShareHolder", "发送到微信。。。。"+msg.title);
        } else {
            AppLog.debug("WeixinShareHolder", "发送到微信。。。33333333。");
        }

        byte[] imageData = null;
        Bitmap bmp;

        Object pushObjSnap = config.get("cover");
        // Thumbnail order is the config cover path, then the custom cover file when
        // thumbImageSource equals custom ignoring case, then the cached cover; each is compressed
        // to JPEG at quality 30.
        if(pushObjSnap != null) {
            bmp = BitmapDecoder.decode(new File(pushObjSnap.toString()).getPath());
            imageData = BitmapUtil.compressBitmap(bmp, Bitmap.CompressFormat.JPEG, 30, true);
        }else {
            if (StringUtil.isNotBlank(typeMask) && typeMask.equalsIgnoreCase("custom")) {
                bmp = BitmapDecoder.decode(PlaybackState.customCoverFile.getPath());

                imageData = BitmapUtil.compressBitmap(bmp, Bitmap.CompressFormat.JPEG, 30, true);
            } else {
                bmp = PlaybackState.getCachedCoverBackup();

                imageData = BitmapUtil.compressBitmap(bmp, Bitmap.CompressFormat.JPEG, 30, false);
            }
        }

        // Images over 32768 bytes are left off, so a 40000-byte JPEG sends the message without
        // thumbData.
        if (imageData != null && imageData.length <= 32*1024) {
            msg.thumbData = imageData;
        }

        msg.description = description;

        // 构造一个Req
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("webpage");  // transaction字段用于唯一标识一个请求
        req.message = msg;
        // scene must be present as an Integer, because a missing entry fails when it is unboxed
        // into the request.
        req.scene = (Integer)config.get("scene");

        AppLog.debug("WeixinShareHolder", "go invoke weixin "+req.toString());
        getApi(context).sendReq(req);
        // Returns true once the request is handed to the SDK, whatever sendReq reports.
        return true;
    }

}
