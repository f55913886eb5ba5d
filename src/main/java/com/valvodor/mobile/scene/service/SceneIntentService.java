package com.valvodor.mobile.scene.service;

import android.app.IntentService;
import android.content.Intent;
import android.os.Handler;

import com.valvodor.mobile.scene.api.SceneApi;
import com.valvodor.mobile.scene.scenebiz.SceneProvider;
import com.valvodor.mobile.scene.util.SceneUtil;

/**
 * Background work the scene screen starts once: "sync.scene" refreshes the scenes from the server;
 * "check_update" asks the server for the latest version and, when it is newer than this one,
 * posts message 6214 with the download URL to the handler the scene screen set.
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
			Handler target = handler;
			if (version != null && target != null && isNewer(version.toString(), SceneUtil.getVersionName())) {
				target.obtainMessage(6214, SceneUtil.getDownloadUrl(version.toString())).sendToTarget();
			}
		}
	}

	/** Compares dotted versions number by number, for example 1.10 is newer than 1.9. */
	static boolean isNewer(String latest, String current) {
		String[] a = latest.split("\\.");
		String[] b = current.split("\\.");
		for (int i = 0; i < Math.max(a.length, b.length); i++) {
			int x = i < a.length ? parse(a[i]) : 0;
			int y = i < b.length ? parse(b[i]) : 0;
			if (x != y) {
				return x > y;
			}
		}
		return false;
	}

	private static int parse(String part) {
		try {
			return Integer.parseInt(part.trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}
}
