package com.valvodor.mobile.scene.share;

import android.content.Context;

import java.util.Map;

/**
 * 分享处理器
 */
public interface ShareHandler {
    /**
     * 分享
     *
     * @param link            链接地址
     * @param description     描述内容
     * @param config          分享配置
     * @param context         当前Context
     */
    public boolean share(String link, String description, Map config, Context context);

}
