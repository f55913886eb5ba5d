/*
 * Carries one request's queue, URL, parameters, response holder and latch onto a pool thread, and
 * posts the request there through RequestManager. The caller waits on the latch. Only the
 * AsyncStringHandler built in run is given the response holder and the latch, so its callbacks are
 * what fill the response and release the waiting thread.
 */
package com.valvodor.mobile.scene.api.request;

import com.loopj.android.http.RequestParams;
import com.valvodor.mobile.scene.model.AsyncResponse;
import com.valvodor.mobile.scene.util.net.QueueType;
import com.valvodor.mobile.scene.util.net.RequestManager;

import java.util.concurrent.CountDownLatch;

/**
 * Sends a request from a pool thread. The request library posts its callbacks to the Looper of the
 * thread that creates the handler; the thread that waits on the latch may have one (the main
 * thread), so the handler is created here, on a thread without a Looper.
 */
class RequestDispatchTask implements Runnable {
    private final QueueType queueType;
    private final String url;
    private final RequestParams requestParams;
    private final AsyncResponse response;
    private final CountDownLatch latch;

    RequestDispatchTask(QueueType queueType, String url, RequestParams requestParams, AsyncResponse response, CountDownLatch latch) {
        this.queueType = queueType;
        this.url = url;
        this.requestParams = requestParams;
        this.response = response;
        this.latch = latch;
    }

    @Override
    public void run() {
        // Creating the handler inside run puts it on this pool thread. Creating it in the
        // constructor would tie it to the caller's thread instead.
        RequestManager.postRequest(queueType, url, requestParams, new AsyncStringHandler(response, latch));
    }
}
