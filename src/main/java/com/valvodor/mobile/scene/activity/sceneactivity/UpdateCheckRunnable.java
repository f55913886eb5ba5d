/*
 * Runs the one-time update check on the first call.
 */
package com.valvodor.mobile.scene.activity.sceneactivity;

import android.os.Handler;

import com.valvodor.mobile.app.PlaybackState;
import com.valvodor.mobile.scene.biz.ad.AdBrandBiz;
import com.valvodor.mobile.scene.service.SceneIntentService;
import com.valvodor.mobile.scene.service.cache.CacheServiceHelper;
import com.valvodor.mobile.scene.util.SceneUtil;
import com.valvodor.mobile.scene.util.net.NetworkUtil;

import debug.DebugLog;

class UpdateCheckRunnable implements Runnable {

    final HandlerPostRunnable owner;
    private final Handler handler;

    UpdateCheckRunnable(HandlerPostRunnable owner, Handler handler) {
        this.owner = owner;
        this.handler = handler;
    }

    @Override
    public void run() {
        DebugLog.log("SceneActivity>>>>>>myhandlerCheckUpdate call");

        // PlaybackState.updateChecked is set at the end whether or not the network was connected.
        // A call made while offline therefore also marks the check as done, and later runs skip
        // all of it.
        if (!PlaybackState.updateChecked) {
            DebugLog.log("SceneActivity>>>>>>myhandlerCheckUpdate Start");
                if (NetworkUtil.isNetworkConnected()) {
                    // The handler is stored in the service's static field before the update check,
                    // scene sync, ad refresh and cache start run.
                    SceneIntentService.handler = handler;
                    SceneUtil.checkUpdate();
                    SceneUtil.syncScene();
                    // update AD from server
                    DebugLog.log("SceneActivity>>>>>>myhandlerCheckUpdate Call ADBiz.updateAdFromServer();");
                    AdBrandBiz.refreshAll();

                    // start cache
                    DebugLog.log("SceneActivity>>>>>>CacheServiceHelper.startCache()");
                    CacheServiceHelper.startLikedCache();

                }
            PlaybackState.updateChecked = true;
        }
    }
}
