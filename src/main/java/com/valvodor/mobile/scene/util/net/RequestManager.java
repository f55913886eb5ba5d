package com.valvodor.mobile.scene.util.net;

import com.a.a.a.a_2;
import com.a.a.a.g;
import com.a.a.a.i;
import com.valvodor.mobile.scene.api.request.ApiClient;

import java.util.HashMap;
import java.util.Map;

/**
 * 请求管理类，包装底层请求库接口，分类请求队列
 */
public class RequestManager {

    /**
     * DEFAULT and UPLOAD map to the same instance, so any setting changed on one also applies to
     * the other.
     */
    private static Map<QueueType, a_2> queues = new HashMap<QueueType, a_2>();

    static {
    	//设置默认请求队列
    	a_2 defaultQueue = new a_2();
    	defaultQueue.a(ApiClient.getUserAgent());
    	defaultQueue.a(10 * 1000);
    	queues.put(QueueType.DEFAULT, defaultQueue);
    	//设置用于CDN下载文件的请求队列
    	a_2 cdnDownloadQueue = new a_2();
    	// The CDN queue sets a timeout but no user agent, unlike the default queue.
    	cdnDownloadQueue.a(10 * 1000);
    	queues.put(QueueType.CDN_DOWNLOAD, cdnDownloadQueue);
    	//上传文件队列
    	queues.put(QueueType.UPLOAD, defaultQueue);
    }

    private static a_2 getQueue(QueueType queueType) {
    	return queues.get(queueType);
    }

    /**
     * 发送网络请求
     * @param queueType
     * @param url
     * @param params
     * @param responseCallback
     */
    public static void postRequest(QueueType queueType, String url, i params, g responseCallback) {
        // A QueueType with no entry in the map returns null here, and the next call then throws.
        a_2 queue = getQueue(queueType);
        queue.b(url, params, responseCallback);
    }

    public static void fetchRequest(QueueType queueType, String url, i params, g responseCallback) {
    	a_2 queue = getQueue(queueType);
    	queue.a(url, params, responseCallback);
    }

}
