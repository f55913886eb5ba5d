/*
 * Static helpers that report device facts: Android API level checks, model-name checks, the heap
 * limit and screen metrics. Screen values come from one shared DisplayMetrics that
 * initDisplayMetrics fills from an Activity's window. Until that has run, getDisplayMetrics2 falls
 * back to the application resources' metrics, so density and width callers work either way.
 * supportsNonHtcJellyBean combines the HTC model test with an API-level test.
 */
package com.valvodor.mobile.scene.util.device;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.Log;

import debug.DebugLog;

import com.valvodor.mobile.app.PlaybackState;
import com.valvodor.mobile.scene.SceneApp;
import com.valvodor.mobile.scene.util.AppLog;

import java.lang.reflect.Field;
import java.util.Locale;

/**
 * 设备相关工具类
 */
public class DeviceUtil {

	/**
	 * Null until initDisplayMetrics runs; once set, every metrics getter reuses it for the rest of
	 * the process.
	 */
	private static DisplayMetrics displayMetrics = null;
	
	/**
	 * 获取当前设备的Heap大小
	 * @return Heap大小，单位Mb
	 */
	public static int getHeapSizeMb(Context context) {
		final ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		// getMemoryClass gives the per-app heap limit in megabytes, e.g. 256 on a device
		// configured for a 256 MB heap.
		int heapSize = am.getMemoryClass();
		Log.v("onCreate", "configured vm heap size:" + Integer.toString(heapSize));
		return heapSize;
	}
	
	/**
	 * 初始化设备显示矩阵
	 * @param activity
	 */
	public static void initDisplayMetrics(Activity activity) {
		displayMetrics = new DisplayMetrics();
		// Fills a fresh object from the activity's default display, replacing any earlier cached
		// instance.
		activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
	}
	
	/**
	 * 判断是否android4的设备(包括4.1等)，如果是android 4的手机则返回true
	 * 
	 * @return
	 */
	public static boolean isAndroid4OrLater() {
		DebugLog.log("isAndroid4+++++++++++++++++++++++++++android.os.Build.VERSION.SDK_INT :" + android.os.Build.VERSION.SDK_INT);
		// ICE_CREAM_SANDWICH is API 14, so an API 19 device returns true and an API 10 device
		// returns false.
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH;
	}
	
	
	/**
	 * android 5.0
	 * @return
	 */
	public static boolean isAndroid5OrLater(){
		return Build.VERSION.SDK_INT >= 21;
	}
	
	/**
	 * 判断是否android2系统，目前总是返回false
	 * @return
	 */
	public static boolean isAndroid2() {
		try {
			String systemVersion = android.os.Build.VERSION.RELEASE;
			if (systemVersion == null || systemVersion.length() <= 1) {
				return false;
			}
			String vision = systemVersion.substring(0, 1);
			// 比较结果未被使用
			vision.equals("2");
		} catch (Exception e) {
			// just ignore
		}
		return false;
	}
	
	/**
	 * 非HTC X920e且系统版本为4.1及以上时返回true
	 * @return
	 */
	public static boolean supportsNonHtcJellyBean() {
		// JELLY_BEAN is API 16; the model check runs first, so a failed model read makes this
		// false whatever the API level.
		return !isHtcX920e() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN;
	}
	
	public static boolean isSamsungGalaxyModel() {
		String model = getDeviceModel() ;
		if (model != null && model.length() > 0) {
			// Lowercased with a fixed English locale so the match does not depend on the device
			// language; for example "SM-N9005" becomes "sm-n9005" and matches "sm-n".
			String lowerModel = model.toLowerCase(Locale.ENGLISH);
			// 三星可能的型号： GALAXY Note、GALAXY S
			if (lowerModel.indexOf("GT-N".toLowerCase(Locale.ENGLISH)) >= 0 
					|| lowerModel.indexOf("GT-I".toLowerCase(Locale.ENGLISH)) >= 0
					|| lowerModel.indexOf("SM-N".toLowerCase(Locale.ENGLISH)) >= 0) {
				return true;
			}
		}
		return false;
		
	}

	/**
	 * 返回设备型号
	 * @return
	 */
	public static String getDeviceModel() {
		String model= "";
		try {
			model = Build.MODEL;
		} catch (Exception e) {
		}
		return model;
	}

    public static int getSdkVersion() {
	return Build.VERSION.SDK_INT;
   }
	
	public static void logScreenMetrics() {
		if (PlaybackState.isLogEnabled()) {
			AppLog.debug("Device", String.format("screen.metrics= %s", getDisplayMetrics2()));
		}
		
	}
	
	public static DisplayMetrics getDisplayMetrics2() {
		if (displayMetrics != null) {
			return displayMetrics;
		}
		// Read again on each call while nothing is cached; the values come from the application
		// context rather than a window.
		return SceneApp.getInstance().getAppContext().getResources().getDisplayMetrics();
	}
	
	public static String getAndroidSdkName() {
		// API 21 yields "Android-sdk-21".
		return String.format("Android-sdk-%d", Build.VERSION.SDK_INT);
	}
	
	public static float getScreenDensity() {
		DisplayMetrics dm = getDisplayMetrics2();
		return dm.density;
	}
	
	public static int getScreenWidth() {
		DisplayMetrics dm = getDisplayMetrics2();
		return dm.widthPixels;
	}

	private static boolean isHtcX920e() {
		try {
		    Build build = new Build();
			// MODEL is a static field, so the Build instance passed to get plays no part in the
			// lookup.
			Field f = Build.class.getField("MODEL");
			String value = (String) f.get(build);
			if ("HTC X920e".equals(value)) {
				return true;
			}
		} catch (Exception e) {
		  // 读取失败时按HTC X920e处理
		  return true;
		}
		return false;
	}
}
