/*
 * Routes GET and POST calls to one of three AsyncHttpClient instances chosen by QueueType and
 * built once in the static initializer. DEFAULT carries the API user agent and CDN_DOWNLOAD has
 * none set. UPLOAD reuses the DEFAULT client object, so the two share every setting.
 */
package com.valvodor.mobile.scene.util.net;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.valvodor.mobile.scene.api.request.ApiClient;

import java.util.HashMap;
import java.util.Map;

/**
 * 请求管理类，包装底层请求库接口，分类请求队列
 */
public class RequestManager {

    /**
     * Filled once at class load with an entry for every QueueType constant, so a lookup by any
     * non-null type returns a client.
     */
    private static Map<QueueType, AsyncHttpClient> queues = new HashMap<QueueType, AsyncHttpClient>();

    static {
    	//设置默认请求队列
    	AsyncHttpClient defaultQueue = new AsyncHttpClient();
    	defaultQueue.setUserAgent(ApiClient.getUserAgent());
    	// The timeout is in milliseconds, so this is 10 seconds; the CDN client below uses the
    	// same value.
    	defaultQueue.setTimeout(10 * 1000);
    	queues.put(QueueType.DEFAULT, defaultQueue);
    	//设置用于CDN下载文件的请求队列
    	AsyncHttpClient cdnDownloadQueue = new AsyncHttpClient();
    	cdnDownloadQueue.setTimeout(10 * 1000);
    	queues.put(QueueType.CDN_DOWNLOAD, cdnDownloadQueue);
    	//上传文件队列
    	queues.put(QueueType.UPLOAD, defaultQueue);
    }

    private static AsyncHttpClient getQueue(QueueType queueType) {
    	return queues.get(queueType);
    }

    /**
     * 发送网络请求
     * @param queueType
     * @param url
     * @param params
     * @param responseCallback
     */
    public static void postRequest(QueueType queueType, String url, RequestParams params, AsyncHttpResponseHandler responseCallback) {
        AsyncHttpClient queue = getQueue(queueType);
        // Returns at once; the response arrives later through responseCallback.
        queue.post(url, params, responseCallback);
    }

    public static void fetchRequest(QueueType queueType, String url, RequestParams params, AsyncHttpResponseHandler responseCallback) {
    	AsyncHttpClient queue = getQueue(queueType);
    	queue.get(url, params, responseCallback);
    }

}
