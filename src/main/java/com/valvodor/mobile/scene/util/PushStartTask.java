/*
 * Registers with the Baidu push service at most once per process. It holds PushInitializer's lock,
 * so concurrent tasks cannot start registration twice.
 */
package com.valvodor.mobile.scene.util;

import android.content.Context;

import com.baidu.android.pushservice.PushManager;
import com.valvodor.mobile.app.PlaybackState;

import debug.DebugLog;

class PushStartTask implements Runnable {

	private final Context appContext;

	PushStartTask(Context appContext) {

		this.appContext = appContext;
	}

	@Override
	public void run() {

		synchronized (PushInitializer.pushLock) {

			if (!PushInitializer.pushRegistered) {

				try {
					PushManager.startWork(appContext,
							0,
							"YOUR_BAIDU_PUSH_API_KEY");
				} catch (Exception e) {

				}

				if (PlaybackState.isLogEnabled()) {
					AppLog.debug("PushUtil", "启动绑定服务~");
					DebugLog.log("启动百度PUSH服务。。。。。。");
				}

				PushInitializer.pushStarting = false;
				// Set even when startWork threw, so later tasks skip registration.
				PushInitializer.pushRegistered = true;
			}
		}
	}
}
