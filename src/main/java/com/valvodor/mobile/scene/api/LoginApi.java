/*
 * Logs users in through ApiClient.requestSync and builds a User from the JSON reply. One path
 * sends a third-party connect token and profile. The other sends an account and the MD5 hash of
 * the trimmed password. The account path also writes the reply's code and message into the static
 * lastErrorCode and lastErrorMessage, which every caller shares.
 */
package com.valvodor.mobile.scene.api;

import android.text.TextUtils;

import com.valvodor.mobile.app.PlaybackState;
import com.valvodor.mobile.scene.api.request.ApiClient;
import com.valvodor.mobile.scene.model.ConnectUserInfo;
import com.valvodor.mobile.scene.model.User;
import com.valvodor.mobile.scene.util.AppLog;
import com.valvodor.mobile.scene.util.text.Md5Util;
import com.valvodor.mobile.scene.util.text.StringUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginApi {
	
	/**
	 * Holds the message from the last failed account login; it is not reset on success.
	 */
	public static String lastErrorMessage = "";
	/**
	 * -1 before any reply, 0 on success, the server code on failure, and -2 when the reply cannot
	 * be parsed.
	 */
	public static int lastErrorCode = -1;

	/**
	 * 用微博登录
	 */
	public static User connectSdkLogin(String connect, String accessToken, 
			String tokenSecret, ConnectUserInfo userInfo) throws UnsupportedEncodingException, JSONException {
		
		// Starts as an empty User, so a blank reply returns it with no fields set rather than
		// null.
		User user = new User();
		String returnString = "";

		try {
			Map map = new HashMap();
			map.put("method", "user.connectSDKLogin");
			map.put("connect", connect);
			map.put("access_token", accessToken);
			if (tokenSecret != null)
				map.put("token_secret", tokenSecret);
			
			map.put("uid", userInfo.getId() + "");
			map.put("name", userInfo.getName());
			// The avatar URL is URL-encoded with UTF-8; a null avatar throws here, and the
			// exception is rethrown below.
			map.put("figure_url", URLEncoder.encode(userInfo.getAvatarLarge(), "UTF-8"));
			map.put("terminal", "9");
			
			returnString = ApiClient.requestSync(map);

			JSONObject jsonObject = StringUtil.isNotBlank(returnString) ? new JSONObject(
					returnString).getJSONObject("values") : null;

			if (jsonObject != null) {
				// Only values is read; the reply's code is not checked on this path.
				user.userId = jsonObject.get("uid").toString();

				user.name = URLDecoder.decode(jsonObject.get("name")
						.toString(), "UTF-8");
				user.normalHead = jsonObject.get("normalHead").toString();
				user.email = jsonObject.get("email").toString() == null ? ""
						: jsonObject.get("email").toString();
				user.token = jsonObject.get("session").toString();
			}
		} catch (Exception e) {
			e.printStackTrace();
			AppLog.debug("LoginApi", "用微博登录：异常" + e.getMessage());
			// Rethrows the original exception after logging it.
			throw e;
		}

		return user;
	}

	public static User login(String phoneOrEmail, String pwd) {
		User user = null;
		// An empty or null account or password returns null without sending a request.
		if (TextUtils.isEmpty(phoneOrEmail) || TextUtils.isEmpty(pwd)) {
			return user;
		}

		Map map = new HashMap();
		map.put("method", "user.login");
		map.put("password",
				Md5Util.getInstance().md5(pwd.trim()));
		map.put("account", phoneOrEmail.trim());

		long currentTimeMillis = System.currentTimeMillis();
		String returnString = ApiClient.requestSync(map);
		if (PlaybackState.isLogEnabled()) {
			AppLog.debug("LoginApi",
					String.format("登录耗时: %d",
							System.currentTimeMillis() - currentTimeMillis));
		}

		// A null reply leaves both error fields unchanged and returns null.
		if (returnString != null) {
			try {
				JSONObject result = new JSONObject(returnString);
				lastErrorCode = result.getInt("code");
				// Code 0 means success; bindList and userCount are read as strings and parsed into
				// JSONObject before being handed to User.
				if (lastErrorCode == 0) {
					JSONObject jsonUser = result.getJSONObject("values");
					user = new User();
					user.userId = jsonUser.getString("uid");
					user.token = jsonUser.getString("session");
					user.name = jsonUser.getString("name");
					user.email = jsonUser.getString("email");
					user.normalHead = jsonUser.getString("normalHead");
					user.setBindList(new JSONObject(jsonUser.getString("bindList")));
					user.setUserCount(new JSONObject(jsonUser.getString("userCount")));
					user.introduction = jsonUser.getString("introduction");

					return user;
				}

				// On a non-zero code, values.message is stored; if it is absent, the JSONException
				// sets the code to -2 and the old message stays.
				lastErrorMessage = result.getJSONObject("values").getString(
						"message");
				AppLog.error(
						"LoginApi",
						"e happened login(): "
								+ String.valueOf(lastErrorCode));
			} catch (JSONException e) {
				e.printStackTrace();
				lastErrorCode = -2;
			}
		}
		return user;
	}
}
