package com.valvodor.mobile.scene.config;

/**
 * 接口参数常量
 */
public class ApiParams {

    /** 随机字符串(如userKey)可用的字符 */
    public static final char[] RANDOM_CHARS = "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ".toCharArray();

    /** 上传图片后返回的各尺寸图片地址的键 */
    public static final String[] UPLOAD_RESULT_KEYS = { "tiny", "small", "normal", "big" };
}
