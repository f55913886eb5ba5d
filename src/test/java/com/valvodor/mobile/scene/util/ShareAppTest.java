package com.valvodor.mobile.scene.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;

import com.valvodor.mobile.scene.activity.NavTestBase;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.sina.weibo.SinaWeibo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** Share the app: the tapped row of the dialog picks the platform the stand-in shares to, and says it went through. */
@RunWith(RobolectricTestRunner.class)
public class ShareAppTest extends NavTestBase {

    @Test
    public void tappedRowSharesToItsPlatform() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ShareHelper.showShareDialog(activity);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(4, dialog.getListView().getAdapter().getCount());

        shadowOf(dialog).clickOnItem(2);
        shadowOf(Looper.getMainLooper()).idle();

        // Row 2 of shareapp_menu is 微信好友, so the WeChat friend platform shares (not Moments).
        assertTrue(ShadowLog.getLogsForTag("ShareSDK").stream().anyMatch(l -> l.msg.startsWith("share to Wechat:")));
        // The stand-in reports the share as done, which the app shows.
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void weiboRowSaysTheShareWentThrough() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ShareHelper.showShareDialog(activity);
        shadowOf((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        shadowOf(Looper.getMainLooper()).idle();

        // Weibo reports through its own listener (ShareCallback), which must say so too.
        assertTrue(ShadowLog.getLogsForTag("ShareSDK").stream().anyMatch(l -> l.msg.startsWith("share to SinaWeibo:")));
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void weiboErrorsSayTheShareFailed() {
        ShareHelper.showShareDialog(Robolectric.buildActivity(Activity.class).setup().get());
        Platform weibo = new Platform(SinaWeibo.NAME);

        ShareHelper.weiboListener.onError(weibo, Platform.ACTION_SHARE, new RuntimeException("network unreachable"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("分享失败", ShadowToast.getTextOfLatestToast());

        ShareHelper.weiboListener.onError(weibo, Platform.ACTION_SHARE, new RuntimeException("Insufficient app permissions!"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("请先安装新浪微博客户端", ShadowToast.getTextOfLatestToast());
    }
}
