/*
 * Shows a bottom-aligned share menu and sends a fixed app-promotion webpage to WeChat Moments,
 * WeChat friends or Sina Weibo through ShareSDK. Each share method checks connectivity,
 * initialises the SDK, builds the same parameters through buildShareParams, attaches a listener
 * and calls share. Outcomes come back through the listener fields, which post to shareHandler.
 * showShareDialog stores the activity that getStringRes later uses, so results arriving before any
 * dialog produce empty toast text.
 */
package com.valvodor.mobile.scene.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.view.Gravity;

import com.valvodor.mobile.scene.R;
import com.valvodor.mobile.scene.component.ui.ToastUtils;
import com.valvodor.mobile.scene.util.net.NetworkUtil;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.wechat.moments.WechatMoments;

/**
 * 分享工具类
 */
public class ShareHelper {

    /**
     * Holds the last activity passed to showShareDialog until the next call replaces it.
     */
    private static Activity sContext;


    private static String mText = "";
    private static String mTitle = "";

    static String getStringRes(int id) {
        // Without a stored activity, the result is an empty string rather than an exception.
        if (sContext == null)
            return "";
        return sContext.getResources().getString(id);
    }

    /**
     * Created when the class loads, so it binds to the Looper of whichever thread first touches
     * ShareHelper.
     */
    static Handler shareHandler = new ShareHandler();

    /**
     * Both WeChat targets share this one listener instance, while Weibo results go through
     * ShareCallback.
     */
    public static PlatformActionListener wechatListener = new ShareActionListener();
    public static PlatformActionListener weiboListener = new ShareCallback();

    /**
     * 分享到微信朋友圈
     *
     * @param context
     */

    public static void shareToWechatMoments(Activity context) {
        // When offline, the method shows a toast and returns before the SDK is initialised or any
        // callback can fire.
        if (!NetworkUtil.isNetworkConnected()) {
            ToastUtils.showToast(R.string.connect_server_failed);
            return;
        }
        ShareSDK.initSDK(context, "YOUR_SHARESDK_APP_KEY");
        Platform.ShareParams sp = buildShareParams(context);

        Platform wechat = ShareSDK.getPlatform(WechatMoments.NAME);
        wechat.setPlatformActionListener(wechatListener); // 设置分享事件回调
        // 执行图文分享
        wechat.share(sp);

    }

    /**
     * 分享到微信好友
     *
     * @param context
     */
    public static void shareToWechat(Context context) {
        if (!NetworkUtil.isNetworkConnected()) {
            ToastUtils.showToast(R.string.connect_server_failed);
            return;
        }
        ShareSDK.initSDK(context, "YOUR_SHARESDK_APP_KEY");
        Platform.ShareParams sp = buildShareParams(context);

        // The friends platform is looked up by the literal name "Wechat", which must match
        // ShareSDK's registered platform name.
        Platform wechat = ShareSDK.getPlatform("Wechat");
        wechat.setPlatformActionListener(wechatListener); // 设置分享事件回调
        // 执行图文分享
        wechat.share(sp);
    }

    private static Platform.ShareParams buildShareParams(Context context) {
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setTitle("分享悦听APP");
        sp.setText("我用完[悦听]后觉得超赞.你也下载试试. http://www.app.example/mobile");
        sp.setTitleUrl("http://www.app.example/mobile");
        sp.setSite(context.getResources().getString(R.string.app_name));
        sp.setSiteUrl("http://www.app.example/mobile");

        sp.setUrl("http://www.app.example/mobile");
        // SHARE_WEBPAGE makes the URL the shared content, with the title and text used as its
        // preview.
        sp.setShareType(Platform.SHARE_WEBPAGE);
        return sp;
    }

    /**
     * 显示分享框
     */
    public static void showShareDialog(Activity context) {
        // Storing the activity here is what lets getStringRes, and therefore ShareHandler, resolve
        // toast strings.
        ShareHelper.sContext = context;
        String title = "分享";
        AlertDialog.Builder builder = DialogUtil.createAlertDialogBuilder(context);
        AlertDialog dialog = builder.setTitle(title).setItems(R.array.shareapp_menu,
                new ArrayDialogClickListener(context))
                .setNegativeButton("取消",new NoOpClickListener())
                .create();
        // The window exists once create has returned, so its gravity can be set before show.
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.show();
    }

    static void shareTo(Activity activity, String title) {

        // Dispatch matches the item titles from R.array.shareapp_menu exactly, so renaming an entry
        // silently stops that share. "QQ空间" does nothing.
        if (title.equals("新浪微博")) {
            shareToWeibo(activity);
            // Click events are reported after the share call even when it returned early for lack
            // of network.
            ClickEventReporter.onShareAppWeibo(activity);
        } else if (title.equals("微信朋友圈")) {
            shareToWechatMoments(activity);
            ClickEventReporter.onShareAppWeixinFriend(activity);
        } else if (title.equals("微信好友")) {
            shareToWechat(activity);
            ClickEventReporter.onShareAppWeixin(activity);
        } else if (title.equals("QQ空间")) {
        }
    }

    /**
     * 分享到新浪微博
     *
     * @param context
     */
    private static void shareToWeibo(Activity context) {
        if (!NetworkUtil.isNetworkConnected()) {
            ToastUtils.showToast(R.string.connect_server_failed);
            return;
        }
        ShareSDK.initSDK(context, "YOUR_SHARESDK_APP_KEY");
        Platform.ShareParams sp = buildShareParams(context);

        // 初始化平台

        Platform weibo = ShareSDK.getPlatform(SinaWeibo.NAME);
        // Weibo results go through ShareCallback, not the listener shared by the WeChat targets.
        weibo.setPlatformActionListener(weiboListener); // 设置分享事件回调
        weibo.share(sp);
    }
}
