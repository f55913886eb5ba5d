/*
 * Sends API calls through an asynchronous HTTP library and makes them look synchronous. Each call
 * dispatches a RequestDispatchTask with a CountDownLatch and an AsyncResponse, then waits on the
 * latch until the response handler counts it down or 60 seconds pass. requestSync is the core
 * path: it checks the map, adds shared fields and a signature, posts to /api/ and returns the
 * reply text or null. upload posts image bytes to /upload/p and extracts selected fields from the
 * reply. The user agent is built once and cached.
 */
package com.valvodor.mobile.scene.api.request;

import android.os.Build;

import com.loopj.android.http.RequestParams;
import com.valvodor.mobile.app.PlaybackState;
import com.valvodor.mobile.scene.config.ApiParams;
import com.valvodor.mobile.scene.model.AsyncResponse;
import com.valvodor.mobile.scene.util.AppLog;
import com.valvodor.mobile.scene.util.FeedApi;
import com.valvodor.mobile.scene.util.SceneUtil;
import com.valvodor.mobile.scene.util.ThreadUtil;
import com.valvodor.mobile.scene.util.codec.FileUtil;
import com.valvodor.mobile.scene.util.net.NetworkUtil;
import com.valvodor.mobile.scene.util.net.QueueType;
import com.valvodor.mobile.scene.util.text.Md5Util;
import com.valvodor.mobile.scene.util.text.StringUtil;

import java.io.ByteArrayInputStream;
import java.util.Collections;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TreeSet;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class ApiClient {
    private ApiClient() {
    }

    private static String userAgent;
    private final static String channel = "2014_02_06";

    // the system property scene.server (e.g. http://127.0.0.1:8080) points the app at another server
    private static String server() {
        return System.getProperty("scene.server", "http://www.musicapp.example");
    }

    /**
     * On the first call, under the class lock, builds the agent from the app version, channel,
     * country, device model and brand, and OS release. Later calls return the cached string.
     */
    public static String getUserAgent() {
        synchronized (ApiClient.class) {
            if (userAgent == null) {
                synchronized (ApiClient.class) {
                    userAgent = StringUtil.joinAll(new Object[] { "MobileSampleApp",
                            SceneUtil.getVersionName(), "_", channel,
                            " (" + Build.MODEL,
                            "; ", Locale.getDefault().getCountry()
                            .toLowerCase(), "; ", Build.BRAND,
                            "; ", Build.MODEL,
                            "; ", "Android ", Build.VERSION.RELEASE
                            + ")" });
                }
            }
        }
        return userAgent;
    }

    //同步请求
    public static String request(Map<String, ?> params) {
        // Turns every value into text with String.valueOf, so a null value becomes "null", and
        // hands the copy to requestSync. The caller's map is therefore left untouched, unlike with
        // requestSync, which adds to its argument.
        Map<String, String> paramsConv = new HashMap<String, String>();
        for (Map.Entry<String, ?> entry : params.entrySet()) {
            paramsConv.put(entry.getKey(), String.valueOf(entry.getValue()));
        }
        return requestSync(paramsConv);
    }

    /**
     * Returns an empty map for blank content. Returns null when the JSON has no values object or
     * values lacks name. Otherwise returns name plus each key of ApiParams.UPLOAD_RESULT_KEYS that
     * is present and non-blank.
     */
    private static Map<String, String> parseValues(String content) {
        if (StringUtil.isBlank(content)) {
            return Collections.emptyMap();
        }
        try {
            JSONObject reader = new JSONObject(content);
            JSONObject values = reader.getJSONObject("values");
            Map<String, String> results = new HashMap<String, String>();
            results.put("name", values.getString("name"));
            for (String value : ApiParams.UPLOAD_RESULT_KEYS) {
                // A missing key throws here and is only skipped, so optional keys never abort the
                // parse.
                try {
                    String v = values.getString(value);
                    if (StringUtil.isNotBlank(v)) {
                        results.put(value, v);
                    }
                } catch (JSONException e) {
                    //do nothing
                }
            }
            return results;
        } catch (JSONException e) {
            if (PlaybackState.isLogEnabled()) {
                AppLog.error("Request", e.getMessage());
            }
        }
        return null;
    }

    /**
     * Returns an empty map when there are no pictures or the upload fails. Unlike requestSync,
     * this adds no common fields and no signature.
     */
    public static Map<String, String> upload(Map<String, String> params, Map<String, String> idAndPic) {
        if (idAndPic == null || idAndPic.size() == 0) {
            return Collections.emptyMap();
        }
        CountDownLatch latch = new CountDownLatch(1);
        AsyncResponse result = new AsyncResponse();
        if (params == null) {
            params = Collections.emptyMap();
        }
        RequestParams requestParams = new RequestParams();
        // Each file is read fully into memory and sent under its map key, with the file name
        // picture.png and type image/png whatever the file holds.
        for (Map.Entry<String, String> param : idAndPic.entrySet()) {
            byte[] pic = FileUtil.readFileBytesByPath(param.getValue());
            ByteArrayInputStream bis = new ByteArrayInputStream(pic);
            requestParams.put(param.getKey(), bis, "picture.png", "image/png");
        }
        for (Map.Entry<String, String> entry : params.entrySet()) {
            requestParams.put(entry.getKey(), entry.getValue());
        }
        // Uses the UPLOAD queue, while ordinary API calls use DEFAULT.
        dispatch(QueueType.UPLOAD, server() + "/upload/p", latch, result, requestParams);
        try {
            latch.await(60 * 1000, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        // parseValues can itself return null, so callers may get null, an empty map or the parsed
        // fields.
        return result.getCode() == 0 ? parseValues(result.getV()) : Collections.<String, String>emptyMap();
    }

    private static void dispatch(QueueType queueType, String url, CountDownLatch latch,
                                 AsyncResponse response, RequestParams requestParams) {
        // The task runs through ThreadUtil.execute, while the caller goes on to block on the
        // latch.
        ThreadUtil.execute(new RequestDispatchTask(queueType, url, requestParams, response, latch));
    }

    /**
     * Returns null for a null or empty map, a map without method, no network, or a reply whose
     * code is not 0. The map is changed in place, gaining the common fields and api_sig, so it
     * must be mutable.
     */
    public static String requestSync(Map<String, String> params) {
        if (params == null || params.size() == 0) {
            return null;
        }
        if (!params.containsKey("method")) {
            if (PlaybackState.isLogEnabled()) {
                AppLog.error("Request", "api require param: method");
            }
            return null;
        }
        if (!NetworkUtil.isNetworkConnected()) {
            if (PlaybackState.isLogEnabled()) {
                AppLog.error("Request", String.format("无可用网络，请求%s失败:(", params.get("method")));
            }
            return null;
        }
        // Must run before RequestParams is built, so the shared fields and the signature are part
        // of what is sent.
        addCommonParams(params);
        CountDownLatch latch = new CountDownLatch(1);
        AsyncResponse response = new AsyncResponse();
        RequestParams requestParams = new RequestParams(params);
        long startTime = System.currentTimeMillis();
        if (PlaybackState.isLogEnabled()) {
            AppLog.debug("Request", "发送请求: " + params.get("method"));
        }
        dispatch(QueueType.DEFAULT, server() + "/api/", latch, response, requestParams);
        try {
            latch.await(60 * 1000, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            //
        }
        if (PlaybackState.isLogEnabled()) {
            long endTime = System.currentTimeMillis();
            AppLog.debug("Request", endTime + "|" + "收到响应: " + params.get("method") + "\t 耗时：" + String.valueOf(endTime - startTime));
        }
        // Only code 0, which the handler's onSuccess sets, yields the body.
        return (response == null || response.getCode() != 0) ? null : response.getV();
    }

    /**
     * uid and session are added only for a logged-in user, and g only when FeedApi returns a key.
     * Signing comes last because it must cover every other field.
     */
    private static void addCommonParams(Map<String, String> params) {
        params.put("api_key", "key");
        params.put("terminal", "9");
        params.put("version", SceneUtil.getVersionName());
        if (SceneUtil.isLoggedIn()) {
            params.put("uid", PlaybackState.getCurrentUser().userId);
            params.put("session", PlaybackState.getCurrentUser().token);
        }
        String geo = FeedApi.getUserKey();
        if (geo != null) {
            params.put("g", geo);
        }
        signParams(params);
    }

    // sign params: keys in sorted order, each followed by its value, then the secret
    private static void signParams(Map<String, String> params) {
        // For {method=a, uid=5}, the keys sort to method then uid, and the signed text is
        // "methodauid5" followed by the fixed suffix. Sorting uses natural String order, so
        // uppercase keys come before lowercase ones. api_sig is put afterwards, so it is never
        // part of its own input.
        StringBuilder sb = new StringBuilder();
        TreeSet<String> paramSet = new TreeSet<String>(params.keySet());
        for (String key : paramSet) {
            sb.append(key).append(params.get(key));
        }
        sb.append("secret");
        params.put("api_sig", Md5Util.getInstance().md5(sb.toString()));
    }
}
