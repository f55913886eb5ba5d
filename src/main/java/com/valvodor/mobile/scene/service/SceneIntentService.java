/*
 * Handles two intent actions on the IntentService worker thread, one at a time, so their network
 * calls never run on the main thread. Unknown actions do nothing. The update result reaches the
 * screen only through the static handler, which must be set before the check runs, or the result
 * is dropped.
 */
package com.valvodor.mobile.scene.service;

import android.app.IntentService;
import android.content.Intent;
import android.os.Handler;

import com.valvodor.mobile.scene.api.SceneApi;
import com.valvodor.mobile.scene.scenebiz.SceneProvider;
import com.valvodor.mobile.scene.util.FeedApi;
import com.valvodor.mobile.scene.util.SceneUtil;

/**
 * Background work the scene screen starts once: "sync.scene" refreshes the scenes from the server;
 * "check_update" asks the server for the latest version and, when its digits (dots dropped, as
 * VersionCheckHandler reads them) exceed this version code, posts message 6214 with the download
 * URL to the handler the scene screen set.
 */
public class SceneIntentService extends IntentService {
	public static Handler handler;

	public SceneIntentService() {
		super("SceneIntentService");
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		String action = intent.getAction();
		if ("valvodor.scene.iService.sync.scene".equals(action)) {
			new SceneProvider().refreshScenes();
		} else if ("valvodor.scene.iService.check_update".equals(action)) {
			Object version = SceneApi.getRadioVersion().get("version");
			// Read once into a local, so the null check and the send use the same handler even if
			// the field changes in between.
			Handler target = handler;
			// Example: a server version of "2.3.1" reads as 231 and posts a message only if this
			// build's version code is below 231; a missing version posts nothing.
			if (version != null && target != null && FeedApi.parseIntIgnoringDots(version.toString()) > SceneUtil.getVersionCode()) {
				target.obtainMessage(6214, SceneUtil.getDownloadUrl(version.toString())).sendToTarget();
			}
		}
	}
}
