/*
 * Debug messages go to AppLog under one fixed tag, and only while PlaybackState reports logging
 * enabled; otherwise log drops them.
 */
package debug;

import com.valvodor.mobile.app.PlaybackState;
import com.valvodor.mobile.scene.util.AppLog;

/**
 * Debug log over AppLog; quiet unless the app's debug flag is on.
 */
public class DebugLog {
	private static final String TAG = "DebugLog";

	public static boolean isEnabled() {
		return PlaybackState.isLogEnabled();
	}

	public static void log(String message) {
		if (isEnabled()) {
			AppLog.debug(TAG, message);
		}
	}
}
