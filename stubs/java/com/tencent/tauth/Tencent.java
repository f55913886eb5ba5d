// Stand-in for the Tencent open SDK's Tencent object: it keeps a session (token,
// expiry, open id) and its login asks no network: it signs in at once with a made-up session and
// reports the login result (openid, access_token, expires_in) to the listener.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import org.json.JSONException;
import org.json.JSONObject;

public class Tencent {

    private final String appId;
    private String accessToken;
    private String openId;
    private long expiresAt;

    private Tencent(String appId) {
        this.appId = appId;
    }

    /** Creates the object for an app id. */
    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    /** Whether the session is valid. */
    public boolean isSessionValid() {
        return accessToken != null && System.currentTimeMillis() < expiresAt;
    }

    /** The access token, or null. */
    public String getAccessToken() {
        return accessToken;
    }

    /** Sets the access token and its lifetime in seconds. */
    public void setAccessToken(String token, String expiresInSeconds) {
        accessToken = token;
        expiresAt = System.currentTimeMillis() + Long.parseLong(expiresInSeconds) * 1000;
    }

    /** Sets the open id. */
    public void setOpenId(String openId) {
        this.openId = openId;
    }

    /**
     * The activity and scope are ignored here; the Tencent SDK's login uses them to open QQ or its
     * web page asking for that scope. The listener is called before login returns, not later
     * through onActivityResult as in the SDK.
     */
    public int login(Activity activity, String scope, IRequestListener listener) {
        setAccessToken("standin-token-" + appId, "7776000");
        setOpenId("standin-openid");
        JSONObject values = new JSONObject();
        try {
            values.put("openid", openId);
            values.put("access_token", accessToken);
            values.put("expires_in", 7776000L);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        if (listener != null) {
            listener.onComplete(values, null);
        }
        return 0;
    }

    /** Hands on an activity result; the stand-in has none to take. */
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }
}
