package com.valvodor.mobile.scene.share;

import android.content.Context;

import java.util.Map;

/**
 * QQ空间分享
 */
public class QzoneShareHandler implements ShareHandler {


    /**
     * 分享
     *
     * @param link    音乐链接地址
     * @param title   音乐标题
     * @param config  分享配置
     */
    @Override
    public boolean share(String link, String title, Map config, Context context) {
        // Always reports failure; nothing is shared.
        return false;
    }

}
