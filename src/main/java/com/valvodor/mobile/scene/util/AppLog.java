/*
 * Thin wrappers over android.util.Log that add a level marker to each message, plus a timestamp
 * from DateUtils in debugObject.
 */
package com.valvodor.mobile.scene.util;

import android.util.Log;

public class AppLog {

	public static void debugObject(String tag, Object object) {
		String message = String.valueOf(object);
		String messageWithTime = String.format("%s |D|----> %s",
				DateUtils.getCurrentDateTime(), message);
		Log.d(tag, messageWithTime);
	}

	public static void debug(String tag, String message) {
		Log.d(tag, String.format("|D|----> %s", message));
	}

	/**
	 * Logs only the cause's message. A null exception, or one with no cause, logs a bare error
	 * marker.
	 */
	public static void logException(String tag, Throwable ex) {
		if (ex != null && ex.getCause() != null) {
			Log.e(tag, "|E|---> " + ex.getCause().getMessage());
		} else {
			error(tag, "");
		}
	}

	public static void warn(String tag, String message) {
		Log.w(tag, "|W|----> ".concat(message));
	}

	public static void error(String tag, String message) {
		Log.e(tag, "|E|----> ".concat(message));
	}
}
