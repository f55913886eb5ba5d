/*
 * When external storage is in use, switches the app back off it and clears the old session, login
 * and cache data. The steps run in a fixed order. The old root path is read before
 * setUseExternalStorage(false), so clearCacheAndNotify gets the path from before the switch. If
 * external storage is already off, run does nothing, so a second run changes nothing.
 */
package com.valvodor.mobile.scene.util;

import android.content.Context;
import android.os.Handler;

import com.valvodor.mobile.scene.util.device.StoragePathManager;

class DisableSyncTask implements Runnable {

    private final Context context;
    /**
     * Passed through to CachePrefs.clearCacheAndNotify along with the old root path.
     */
    private final Handler handler;

    DisableSyncTask(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
    }

    @Override
    public void run() {
        // 同步状态(使用外部存储), 需要取消同步
        if(StoragePathManager.getInstance().isUseExternalStorage()) {
            // s1: 存下原来存储的路径
            String oldRootPath = StoragePathManager.getInstance().getAppRootDir();
            // s2: 重置会话信息
            CachePrefs.resetSession();
            // s3: 改变存储方式
            StoragePathManager.getInstance().setUseExternalStorage(false);
            // s4: 清除原登录信息
            CachePrefs.logoutAndClear(context);
            // s5: 清除原路径的缓存数据并通知
            CachePrefs.clearCacheAndNotify(oldRootPath, handler);
        }
    } // end run()
}
