/*
 * Decodes in two passes. The first reads only the size; the second decodes the image with the
 * power-of-two sample that size calls for.
 */
package com.valvodor.mobile.scene.component.ui.strongimageview;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Decodes image files, halving the size until the longer side is at most 1280 pixels; null when
 * the file cannot be read.
 */
public class BitmapDecoder {

	public static Bitmap decodeFile(String path) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		// This pass fills only outWidth and outHeight and returns no bitmap.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		int sample = 1;
		// Example: a 4000×3000 image. 4000 is over 1280, so the sample becomes 2; 2000 is still
		// over, so it becomes 4; 1000 stops the loop, and the result is 1000×750.
		while (Math.max(options.outWidth, options.outHeight) / sample > 1280) {
			sample *= 2;
		}
		options.inJustDecodeBounds = false;
		options.inSampleSize = sample;
		return BitmapFactory.decodeFile(path, options);
	}

	/**
	 * Same result as decodeFile.
	 */
	public static Bitmap decode(String path) {
		return decodeFile(path);
	}
}
