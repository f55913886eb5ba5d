/*
 * Static helper that removes the stored Sina Weibo account from the share SDK and keeps no state
 * of its own.
 */
package com.valvodor.mobile.scene.activity.login;

import android.content.Context;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;

/**
 * 注销时清除新浪微博的登录信息：分享 SDK 忘记它登录过的微博账号。
 */
public class WeiboSessionCleaner {

	public static void clearSession(Context context) {
		ShareSDK.getPlatform(SinaWeibo.NAME).removeAccount();
	}
}
