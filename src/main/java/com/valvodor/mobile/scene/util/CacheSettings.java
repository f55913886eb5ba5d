/*
 * Reads the song cache limit from settings, passing 100 as the default value.
 */
package com.valvodor.mobile.scene.util;

import com.valvodor.mobile.scene.prefs.PrefKey;
import com.valvodor.mobile.scene.prefs.SettingsHelper;

public class CacheSettings {

	public static int getMaxCacheSongs() {

		return (Integer) SettingsHelper.getValue(PrefKey.KEY_MAX_CACHE_SONGS, 100);
	}

}
