/*
 * Configures the process-wide Universal Image Loader and supplies reusable sets of display
 * options. initImageLoader builds the loader configuration from the screen size, a memory budget
 * derived from the heap, and an age-limited disk cache in the app's image directory, then
 * initializes the shared ImageLoader instance. Each getter builds its DisplayImageOptions on the
 * first call and returns that same object afterwards. The sets differ in placeholder drawable,
 * memory caching, corner rounding and load delay. All of them cache on disk, scale to the exact
 * target size and decode as RGB_565.
 */
package com.valvodor.mobile.scene.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.DisplayMetrics;

import com.valvodor.mobile.scene.LimitedAgeDiscCache;
import com.valvodor.mobile.scene.R;
import com.valvodor.mobile.scene.util.device.StoragePathManager;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.io.File;

import debug.DebugLog;

public class ImageLoaderHelper {

	/**
	 * Maximum heap size in KB.
	 */
	public static final int maxMemoryKb = (int) (Runtime.getRuntime()
			.maxMemory() / 1024);
	/**
	 * Memory cache size: one eighth of the maximum heap.
	 */
	public static final int memoryCacheSize = maxMemoryKb / 8;

	/**
	 * Rounded-thumbnail options: thumbnail placeholder in every state, a corner radius of 10 and
	 * no memory caching, so reloads come from disk.
	 */
	private static DisplayImageOptions roundedThumbOptions;

	public static DisplayImageOptions getRoundedThumbOptions() {

		if (roundedThumbOptions == null) {
			roundedThumbOptions = new DisplayImageOptions.Builder()
					.showImageOnLoading(R.drawable.thumb_placeholder)
					.showImageForEmptyUri(R.drawable.thumb_placeholder)
					.showImageOnFail(R.drawable.thumb_placeholder).resetViewBeforeLoading(true)
					.cacheInMemory(false).cacheOnDisk(true)
					.imageScaleType(ImageScaleType.EXACTLY)
					.bitmapConfig(Bitmap.Config.RGB_565).considerExifParams(true)
					.displayer(new RoundedBitmapDisplayer(10)).build();

		}
		return roundedThumbOptions;
	}

	/**
	 * Passing isClearCache as true destroys the loader before init, so an already initialized
	 * loader takes the new config.
	 */
	public static void initImageLoader(Context context, boolean isClearCache) {

		// This configuration tuning is custom. You can tune every option, you
		// may tune some of them,
		// or you can create default configuration by
		// ImageLoaderConfiguration.createDefault(this);
		// method.

		File cacheDir = new File(
				StoragePathManager.getInstance().getImageDir());

		DisplayMetrics metrics = context.getResources().getDisplayMetrics();

		// Doubling the display size caps bitmaps held in the memory cache at twice the screen. For
		// example, a 1080 by 1920 screen allows up to 2160 by 3840.
		int screenWidth = metrics.widthPixels * 2;
		int screenHeight = metrics.heightPixels * 2;

		
		DebugLog.log("自定义ImageLoaderConfiguration ");

		// Uses five loader threads at one below normal priority. LIFO order starts the most recent
		// requests first. The disk cache age limit works out to 259,200,000 ms.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				context)
				.threadPriority(Thread.NORM_PRIORITY - 1)
				.memoryCacheSize(memoryCacheSize)
				.memoryCacheExtraOptions(screenWidth, screenHeight)
				.threadPoolSize(5).tasksProcessingOrder(QueueProcessingType.LIFO)
				// disk cache entries expire after three days (in milliseconds)
				.diskCache(new LimitedAgeDiscCache(cacheDir, 3 * 24 * 60 * 60 * 1000L))
				.build();
		// Initialize ImageLoader with configuration.

		if (isClearCache) {
			ImageLoader.getInstance().destroy();
			ImageLoader.getInstance().init(config);
		} else {
			ImageLoader.getInstance().init(config);
		}

	}

	private static DisplayImageOptions circleOptions;

	/**
	 * Avatar options: avatar placeholder in every state, a corner radius of 50, and disk caching
	 * only.
	 */
	public static DisplayImageOptions getCircleOptions() {

		if (circleOptions == null) {
			circleOptions = new DisplayImageOptions.Builder()
					.showImageOnLoading(R.drawable.avatar_placeholder)
					.showImageForEmptyUri(R.drawable.avatar_placeholder)
					.showImageOnFail(R.drawable.avatar_placeholder)
					.resetViewBeforeLoading(true).cacheInMemory(false)
					.cacheOnDisk(true).imageScaleType(ImageScaleType.EXACTLY)
					.bitmapConfig(Bitmap.Config.RGB_565).considerExifParams(true)
					.displayer(new RoundedBitmapDisplayer(50)).build();

		}
		return circleOptions;
	}

	private static DisplayImageOptions plainOptions;

	/**
	 * Shows no placeholder while loading, shows the avatar drawable only for an empty URI or a
	 * failure, and keeps nothing in memory.
	 */
	public static DisplayImageOptions getPlainOptions() {

		if (plainOptions == null) {
			plainOptions = new DisplayImageOptions.Builder()
					.showImageForEmptyUri(R.drawable.avatar_placeholder)
					.showImageOnFail(R.drawable.avatar_placeholder)
					.resetViewBeforeLoading(true).cacheInMemory(false)
					.cacheOnDisk(true).imageScaleType(ImageScaleType.EXACTLY)
					.bitmapConfig(Bitmap.Config.RGB_565).considerExifParams(true)
					.build();

		}
		return plainOptions;
	}

	private static DisplayImageOptions delayedOptions;
	/**
	 * Waits 600 ms before each load starts, keeps results in memory as well as on disk, and shows
	 * the hot-feed placeholder in all three states.
	 */
	public static DisplayImageOptions getDelayedOptions() {

		if (delayedOptions == null) {
			delayedOptions = new DisplayImageOptions.Builder()
					.showImageOnLoading(R.drawable.hot_feed_placeholder)
					.showImageForEmptyUri(R.drawable.hot_feed_placeholder)
					.showImageOnFail(R.drawable.hot_feed_placeholder)
					.resetViewBeforeLoading(true).delayBeforeLoading(600)
					.cacheInMemory(true).cacheOnDisk(true)
					.imageScaleType(ImageScaleType.EXACTLY)
					.bitmapConfig(Bitmap.Config.RGB_565).considerExifParams(true)
					.build();
		}
		return delayedOptions;

	}

	private static DisplayImageOptions memoryOptions;

	/**
	 * Sets no placeholders and does not reset the view, so a recycled view keeps its previous
	 * image until the new one is displayed.
	 */
	public static DisplayImageOptions getMemoryOptions() {

		if (memoryOptions == null) {
			memoryOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true)
					.imageScaleType(ImageScaleType.EXACTLY)
					.bitmapConfig(Bitmap.Config.RGB_565).considerExifParams(true)
					.build();

		}
		return memoryOptions;
	}

	private static DisplayImageOptions defaultOptions;

	/**
	 * Cover placeholder in every state, with both memory and disk caching.
	 */
	public static DisplayImageOptions getDefaultOptions() {

		if (defaultOptions == null) {
			defaultOptions = new DisplayImageOptions.Builder()
					.showImageOnLoading(R.drawable.cover_placeholder)
					.showImageForEmptyUri(R.drawable.cover_placeholder)
					.showImageOnFail(R.drawable.cover_placeholder)
					.resetViewBeforeLoading(true).cacheInMemory(true)
					.cacheOnDisk(true).imageScaleType(ImageScaleType.EXACTLY)
					.bitmapConfig(Bitmap.Config.RGB_565).considerExifParams(true)
					.build();

		}
		return defaultOptions;
	}

	private static DisplayImageOptions cachedOptions;

	/**
	 * Same thumbnail placeholders as getRoundedThumbOptions, but with square corners and memory
	 * caching turned on.
	 */
	public static DisplayImageOptions getCachedOptions() {

		if (cachedOptions == null) {
			cachedOptions = new DisplayImageOptions.Builder()
					.showImageOnLoading(R.drawable.thumb_placeholder)
					.showImageForEmptyUri(R.drawable.thumb_placeholder)
					.showImageOnFail(R.drawable.thumb_placeholder).resetViewBeforeLoading(true)
					.cacheInMemory(true).cacheOnDisk(true)
					.imageScaleType(ImageScaleType.EXACTLY)
					.bitmapConfig(Bitmap.Config.RGB_565).considerExifParams(true)
					.build();

		}
		return cachedOptions;
	}
}
