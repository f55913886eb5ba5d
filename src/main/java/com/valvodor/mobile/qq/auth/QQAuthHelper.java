/*
 * Keeps one shared Tencent instance and the QQ login saved in settings. saveLoginResult stores the
 * open id, access token and absolute expiry. getTencent builds the instance on demand. When its
 * session is invalid and both saved strings are non-empty, getTencent also rebuilds it with the
 * saved token and id. clearLogin wipes the settings only, and resetTencent drops the instance.
 */
package com.valvodor.mobile.qq.auth;

import com.valvodor.mobile.scene.SceneApp;
import com.valvodor.mobile.scene.prefs.PrefKey;
import com.valvodor.mobile.scene.prefs.SettingsHelper;
import com.valvodor.mobile.scene.util.text.StringUtil;
import com.tencent.tauth.Tencent;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 这个类只是一个变量的容器，所有的方法都使用static
 *
 */
public class QQAuthHelper {
	 private static Tencent tencent = null;

		public static Tencent getTencent() {
			// Rebuilt when absent, or when the session is invalid and there is no access token.
			if (tencent == null || (!tencent.isSessionValid()&& tencent.getAccessToken() == null)) {
				tencent = Tencent.createInstance("YOUR_QQ_APP_ID", SceneApp.getInstance()
						.getAppContext());
			}
			// When the session is invalid, the token saved by saveLoginResult is restored from settings.
			if(!tencent.isSessionValid()){
				String accessToken= (String) SettingsHelper.getValue(PrefKey.QQ_ACCESS_TOKEN,"");
				String openId = (String) SettingsHelper.getValue(PrefKey.QQ_OPEN_ID,"");
				long exp = (Long) SettingsHelper.getValue(PrefKey.QQ_EXPIRES, 0L);
				// Example: an expiry saved as now plus 3,600,000 ms, read 600,000 ms later, gives
				// 3000 seconds, passed as "3000".
				long delta = exp-System.currentTimeMillis();
				delta = delta/1000;//到过期的剩余秒数
				if(!accessToken.equals("")&&!openId.equals("")){
					//已经执行了登录的动作，所以，新创建
					tencent = Tencent.createInstance("YOUR_QQ_APP_ID", SceneApp.getInstance()
							.getAppContext());
					//设置信息
					tencent.setAccessToken(accessToken, delta+"");
					tencent.setOpenId(openId);
				}
			}
			return tencent;
		}
		
		public static void saveLoginResult(JSONObject values){
			try {
				String openId = values.get("openid").toString();
				// A missing key makes get throw before any putValue, so a partial result saves
				// nothing.
				long expiresIn = StringUtil.parseLongOrZero(values.get("expires_in"));
				 String accessToken = values.get("access_token").toString();
				SettingsHelper.putValue(PrefKey.QQ_ACCESS_TOKEN, accessToken);
				SettingsHelper.putValue(PrefKey.QQ_EXPIRES, expiresIn*1000+System.currentTimeMillis());//存的是过期的long的值
				SettingsHelper.putValue(PrefKey.QQ_OPEN_ID, openId);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			   
		}
		
		/**
		 * Checks only the instance already built, so saved settings alone give false until
		 * getTencent has run.
		 */
		public static boolean isLoggedIn(){
			if (tencent != null && tencent.isSessionValid()) {
				return true;
			}else{
				return false;
			}
		}
		
		public static void clearLogin(){
			SettingsHelper.putValue(PrefKey.QQ_EXPIRES, 0L);
			SettingsHelper.putValue(PrefKey.QQ_ACCESS_TOKEN, "");
			SettingsHelper.putValue(PrefKey.QQ_OPEN_ID, "");
		}

		public static void resetTencent() {
			tencent = null;
		}
		
		
}
