/*
 * Loads a bitmap from a Uri's path and encodes a Bitmap into a byte array in a chosen format and
 * quality, optionally recycling the source after encoding.
 */
package com.valvodor.mobile.scene.util.image;

import android.graphics.Bitmap;
import android.net.Uri;

import com.valvodor.mobile.scene.component.ui.strongimageview.BitmapDecoder;

import java.io.ByteArrayOutputStream;

/**
 * Bitmap相关工具类
 */
public class BitmapUtil {

	/**
	 * 加载图片
	 * @param imageUri
	 * @return
	 */
	public static Bitmap loadBitmap(Uri imageUri) {
		// Only the Uri's path component reaches the decoder; the scheme and authority are dropped.
		return BitmapDecoder.decodeFile(imageUri.getPath());
	}
	
	/**
	 * 压缩图片获取byte数组, 同时自动回收不再需要的Bitmap资源
	 * @param bitmap
	 * @param compressFormat
	 * @param quality 范围[0-100]
	 * @param needRecycle 是否需要回收bitmap
	 * @return
	 */
	public static byte[] compressBitmap(Bitmap bitmap, Bitmap.CompressFormat compressFormat, 
			int quality, boolean needRecycle) {
		byte[] compressedBitmap = null;
		try {
			if (bitmap != null) {
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				// Recycling waits until compress has written the image into the stream, so the
				// output is complete; once needRecycle is true the caller must not draw the bitmap
				// again.
				bitmap.compress(compressFormat, quality, baos);
				if (needRecycle) {
					bitmap.recycle();
				}
				compressedBitmap = baos.toByteArray();
				baos.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Null when bitmap is null or compression threw.
		return compressedBitmap;
	}

}
