/*
 * Checks three fixed su paths in order and returns true at the first one that exists; false means
 * none of them exists or is visible to the app.
 */
package com.valvodor.mobile.scene.util;

import java.io.File;

/**
 * Tells whether the device is rooted: an su binary on one of the usual paths. PosterSaveTask
 * passes the answer on with the saved poster.
 */
public class RootChecker {

	private static final String[] SU_PATHS = { "/system/bin/su", "/system/xbin/su", "/sbin/su" };

	public static boolean isRooted() {
		for (int i = 0; i < SU_PATHS.length; i++) {
			if (new File(SU_PATHS[i]).exists()) {
				return true;
			}
		}
		return false;
	}
}
