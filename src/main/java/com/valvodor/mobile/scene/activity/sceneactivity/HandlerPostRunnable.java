/*
 * Runnable that, when run, builds an UpdateCheckRunnable from itself and the stored handler and
 * gives it to ThreadUtil.execute.
 */
package com.valvodor.mobile.scene.activity.sceneactivity;

import android.os.Handler;

import com.valvodor.mobile.scene.util.ThreadUtil;

class HandlerPostRunnable implements Runnable {
    final SceneActivity activity;
    private final Handler handler;

    HandlerPostRunnable(SceneActivity activity, Handler handler) {
        super();
        this.activity = activity;
        this.handler = handler;
    }

    @Override
    public void run() {
        ThreadUtil.execute(new UpdateCheckRunnable(this, handler));
    }
}
