package com.valvodor.mobile.scene.share;

import android.content.Context;

import java.util.Map;

/**
 * 微博分享
 */
public class WeiboShareHandler implements ShareHandler {


    /**
     * 分享
     *
     * @param link    音乐链接地址
     * @param title   音乐标题
     * @param config  分享配置
     */
    @Override
    public boolean share(String link, String title, Map config, Context context) {
        // Always reports success without sending anything.
        return true;
    }

}
