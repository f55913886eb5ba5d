/*
 * Fetches the latest version info, stores its version entry on AboutActivity and sends message 0
 * to the activity's versionHandler.
 */
package com.valvodor.mobile.scene.activity.setting;

import com.valvodor.mobile.scene.api.SceneApi;

import java.util.Map;

class VersionLoader implements Runnable {

	final AboutActivity activity;

	VersionLoader(AboutActivity a) {
		activity = a;
	}

	@Override
	public void run() {
		Map data = SceneApi.getRadioVersion();
		// A missing key becomes the string "null" through String.valueOf.
		activity.version = String.valueOf(data.get("version"));
		activity.versionHandler.sendEmptyMessage(0);
	}
}
