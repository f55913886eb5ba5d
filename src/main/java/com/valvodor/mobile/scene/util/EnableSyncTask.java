/*
 * When external storage is not in use, switches the app onto it and clears the old session, login
 * and cache data. The old root path is captured before setUseExternalStorage(true) flips the mode,
 * so clearCacheAndNotify is handed the path from before the switch. The context goes to
 * logoutAndClear and the handler to clearCacheAndNotify. If external storage is already on, run
 * does nothing.
 */
package com.valvodor.mobile.scene.util;

import android.content.Context;
import android.os.Handler;

import com.valvodor.mobile.scene.util.device.StoragePathManager;

class EnableSyncTask implements Runnable {

    private final Context context;
    private final Handler handler;

    EnableSyncTask(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
    }

    @Override
    public void run() {
        // 不是同步状态, 需要同步
        if(!StoragePathManager.getInstance().isUseExternalStorage()) {
            // s1: 存下原来存储的路径
            String oldRootPath = StoragePathManager.getInstance().getAppRootDir();
            // s2: 重置会话信息
            CachePrefs.resetSession();
            // s3: 改变存储方式
            StoragePathManager.getInstance().setUseExternalStorage(true);
            // s4: 清除原登录信息
            CachePrefs.logoutAndClear(context);
            // s5: 清除原路径的缓存数据并通知
            CachePrefs.clearCacheAndNotify(oldRootPath, handler);
        }
    } // end run()
}
