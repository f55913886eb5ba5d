/*
 * Holds one shared Md5FileNameGenerator, so every caller derives the same disk file name from the
 * same URL.
 */
package com.valvodor.mobile.scene.component.ui.strongimageview;

import com.nostra13.universalimageloader.cache.disc.naming.FileNameGenerator;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;

/**
 * Names image files on disk after their URL, the same way for every caller.
 */
public class StrongImageUtil {
	public static final FileNameGenerator fileNameGenerator = new Md5FileNameGenerator();
}
