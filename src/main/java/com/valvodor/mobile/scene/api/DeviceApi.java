/*
 * Registers the device with the server under the user.device method. It sends terminal 9, the
 * model, the system and app versions, the user id and a device token, and stores a non-blank token
 * in settings before sending.
 */
package com.valvodor.mobile.scene.api;

import android.os.Build;

import com.valvodor.mobile.scene.api.request.ApiClient;
import com.valvodor.mobile.scene.prefs.PrefKey;
import com.valvodor.mobile.scene.prefs.SettingsHelper;
import com.valvodor.mobile.scene.util.SceneUtil;
import com.valvodor.mobile.scene.util.device.DeviceUtil;
import com.valvodor.mobile.scene.util.text.StringUtil;

import java.util.HashMap;
import java.util.Map;

public class DeviceApi {
	/**
	 * 注册百度云推送参数
	 */
	public static void registerDevice(String deviceToken, String userId) {
		// Any exception is printed and swallowed, so callers get no signal of failure.
		try {
			Map map = new HashMap();
			map.put("method", "user.device");
			map.put("terminal", 9);
			map.put("model", Build.MODEL);
			map.put("systemVersion", DeviceUtil.getSdkVersion());
			map.put("systemName", DeviceUtil.getAndroidSdkName());
			map.put("softVersion", SceneUtil.getVersionName());
			map.put("uid", userId);
			map.put("deviceToken", deviceToken);

			// The token is saved before the request is made, regardless of how the request turns
			// out.
			if (StringUtil.isNotBlank(deviceToken))
				SettingsHelper.putValue(PrefKey.BAIDU_BIND_KET, deviceToken);

			ApiClient.request(map);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
