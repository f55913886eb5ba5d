/*
 * Wraps account calls: registration, head image change, profile lookup and password reset, each
 * built as a parameter map and handed to ApiClient. Register and reset return the raw JSON reply
 * text, or null when an argument is blank or the request fails, and leave parsing to the caller.
 * The profile lookup instead goes through ApiClient.request and ResultParser to build a User.
 * Replies are logged only when PlaybackState enables logging.
 */
package com.valvodor.mobile.scene.api;

import com.valvodor.mobile.app.PlaybackState;
import com.valvodor.mobile.scene.api.request.ApiClient;
import com.valvodor.mobile.scene.api.request.ApiResult;
import com.valvodor.mobile.scene.api.request.ResultParser;
import com.valvodor.mobile.scene.model.User;
import com.valvodor.mobile.scene.util.AppLog;
import com.valvodor.mobile.scene.util.text.Md5Util;
import com.valvodor.mobile.scene.util.text.StringUtil;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class UserApi {

    /**
     * All three fields must be non-blank, or no request is made and null is returned. Each field
     * is trimmed, and the password is sent only as the MD5 of its trimmed form.
     */
    public static String createAccount(String email, String password, String nickname) {
        String json = null;
        if (!(StringUtil.isBlank(email) || StringUtil.isBlank(password) || StringUtil.isBlank(nickname))) {
            Map<String, String> params = new HashMap<String, String>();
            params.put("method", "user.register");
            params.put("email", email.trim());
            params.put("password", Md5Util.getInstance().md5(password.trim()));
            params.put("name", nickname.trim());
            json = ApiClient.requestSync(params);
            if (PlaybackState.isLogEnabled()) {
                AppLog.error("UserApi1234", "createAccount, email=" + email + " nickname=" + nickname + " response=" + json);
            }
        }
        return json;
    }


    public static void updateHeadImage(String url) {
        // A blank url sends nothing. The reply is ignored, and exceptions are caught and logged,
        // so the caller gets no sign of failure.
        if (!StringUtil.isBlank(url)) {
            try {
                Map<String, String> params = new HashMap<String, String>();
                params.put("method", "user.updateUser");
                params.put("headImg", url);
                ApiClient.requestSync(params);
            } catch (Exception e) {
                e.printStackTrace();
                AppLog.debug("UserApi1234", "修改用户信息：异常" + e.getMessage());
            }
        }
    }

    /**
     * Returns null for a blank userId, a failed or nonzero reply, a missing userInfo, or any
     * exception. Each field is read through String.valueOf, so a key absent from userInfo yields
     * the text "null" rather than a null field.
     */
    public static User getUserInfo(String userId) {
        User user = null;
        if (!StringUtil.isBlank(userId)) {
            try {
                Map<String, String> params = new HashMap<String, String>();
                params.put("method", "user.getUserInfo");
                params.put("userId", userId);
                String json = ApiClient.request(params);
                ApiResult result = ResultParser.parseResult(json);
                if (ResultParser.isSuccess(result)) {
                    LinkedHashMap values = result.getValues();
                    @SuppressWarnings("unchecked")
                    Map<String, Object> userInfo = (Map<String, Object>) values.get("userInfo");
                    if (userInfo != null) {
                        user = new User();
                        user.userId = String.valueOf(userInfo.get("id"));
                        user.name = String.valueOf(userInfo.get("name"));
                        user.normalHead = String.valueOf(userInfo.get("normalHead"));
                        user.email = String.valueOf(userInfo.get("email"));
                        user.introduction = String.valueOf(userInfo.get("introduction"));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                AppLog.debug("UserApi1234", "修改用户信息：异常" + e.getMessage());
            }
        }
        return user;
    }

    /**
     * Returns null when the email is blank. Otherwise it returns the raw reply of
     * user.forgetPassword, which requestSync itself makes null on any failure.
     */
    public static String forgotPassword(String email) {
        String json = null;
        if (!StringUtil.isBlank(email)) {
            Map<String, String> params = new HashMap<String, String>();
            params.put("method", "user.forgetPassword");
            params.put("email", email.trim());
            json = ApiClient.requestSync(params);
            if (PlaybackState.isLogEnabled()) {
                AppLog.error("UserApi1234", "forgot, email=" + email + " response=" + json);
            }

        }
        return json;
    }
}
