/*
 * Answers connectivity questions through the application context's ConnectivityManager: whether
 * Wi-Fi or any network is connected, which network type is active, and whether the app may go
 * online given the mobile-data preference. keepWifiAwake also reads, and may rewrite, the system
 * Wi-Fi sleep policy.
 */
package com.valvodor.mobile.scene.util.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;

import com.valvodor.mobile.scene.SceneApp;
import com.valvodor.mobile.scene.prefs.PrefKey;
import com.valvodor.mobile.scene.prefs.SettingsHelper;
import com.valvodor.mobile.scene.util.AppLog;

/**
 * 网络相关工具类
 */
public class NetworkUtil {

	/**
	 * 判断wifi是否已经连接上
	 */
	public static boolean isWifiConnected() {
		ConnectivityManager manager = (ConnectivityManager) 
				SceneApp.getInstance().getAppContext().getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo wifi = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		// Returns false if the device has no Wi-Fi and getNetworkInfo returns null.
		return wifi != null && wifi.isConnected();
	}

	/**
	 * 检查是否有网络连接连上
	 * @return true:网络连接正常工作; false:网络连接不可用
	 */
	public static boolean isNetworkConnected() {
		// Any exception, including a missing service, leaves this false.
		boolean networkConnected = false;
		try {
			ConnectivityManager manager = (ConnectivityManager) SceneApp.getInstance().
					getAppContext().getSystemService(Context.CONNECTIVITY_SERVICE);
			if (manager != null) {
				NetworkInfo activeNetwork = manager.getActiveNetworkInfo();
				if (activeNetwork != null) {
					networkConnected = activeNetwork.isConnected();
				}
			}
		} catch (Exception e) {
		}
		return networkConnected;
	}

	/**
	 * 获取当前生效的网络类型
	 * @see ConnectivityManager#TYPE_MOBILE
	 * @see ConnectivityManager#TYPE_WIFI
	 * @see ConnectivityManager#TYPE_WIMAX
	 * @see ConnectivityManager#TYPE_ETHERNET
	 * @see ConnectivityManager#TYPE_BLUETOOTH
	 * @see ConnectivityManager#TYPE_DUMMY
	 * @see ConnectivityManager#TYPE_MOBILE_MMS
	 * @return 错误返回-1
	 */
	public static int getActiveNetworkType() {
		ConnectivityManager connectManager = (ConnectivityManager) SceneApp.getInstance().getAppContext().
				getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = connectManager.getActiveNetworkInfo();
		if (networkInfo != null && networkInfo.isConnected()) {
			// Returns a ConnectivityManager TYPE_* constant such as TYPE_WIFI; a disconnected or
			// absent active network gives -1.
			return networkInfo.getType();
		}
		return -1;
	}

	/**
	 * 检测是否能使用网络
	 * @return
	 */
	public static boolean canUseNetwork() {
		// A connected Wi-Fi network is allowed whatever the preference says.
		if (NetworkUtil.isWifiConnected()) {
			return true;
		}
		ConnectivityManager connectManager = (ConnectivityManager) 
				SceneApp.getInstance().getAppContext().getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = connectManager.getActiveNetworkInfo();
		// Mobile use stays off until KEY_USE_MOBILE_NETWORK is stored as true; with it on, any
		// connected active network qualifies.
		boolean useGprs = (Boolean) SettingsHelper.getValue(PrefKey.KEY_USE_MOBILE_NETWORK, false);
		return (useGprs) && (networkInfo != null) && networkInfo.isConnected();
	}
	
	/**
     * 是否需要锁持续使用wifi
     */
    public static boolean keepWifiAwake() {
    	boolean needAbleStayAwake = false;
        Context context = SceneApp.getInstance().getAppContext();
        try {
            // getInt throws when the setting is absent, which lands in the catch and returns
            // false.
            int sleepPolicy = Settings.System.getInt(context.getContentResolver(), 
                    Settings.System.WIFI_SLEEP_POLICY);
            // Short-circuit: putInt runs only when the current policy is not already NEVER, and
            // its boolean success becomes the result; a refused write that throws is caught below
            // and also yields false.
            needAbleStayAwake = 
                    (sleepPolicy == Settings.System.WIFI_SLEEP_POLICY_NEVER)
                            || Settings.System.putInt(context.getContentResolver(),
                                    Settings.System.WIFI_SLEEP_POLICY,
                                    Settings.System.WIFI_SLEEP_POLICY_NEVER);
        } catch (Exception e) {
            AppLog.error("NetworkUtil", "出错" + e.getMessage());
        }
        return needAbleStayAwake;
    }
	
}
