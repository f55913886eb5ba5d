package com.valvodor.mobile.scene.util;

import android.content.Context;

/**
 * The flags are shared with PushStartTask under pushLock.
 */
public class PushInitializer {

	static boolean pushRegistered = false;

	static boolean pushStarting = false;

	static final Object pushLock = new Object();

	/**
	 * Starts the push service on a background thread.
	 */
	public static void startPush(final Context appContext) {

		ThreadUtil.execute(new PushStartTask(appContext));
	}

}
