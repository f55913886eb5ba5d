/*
 * Collects a text HTTP reply for ApiClient into a shared AsyncResponse: code 0 with the body on
 * success, code 1 on failure. It then releases the waiting caller.
 */
package com.valvodor.mobile.scene.api.request;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.valvodor.mobile.app.PlaybackState;
import com.valvodor.mobile.scene.model.AsyncResponse;
import com.valvodor.mobile.scene.util.AppLog;

import java.util.concurrent.CountDownLatch;

class AsyncStringHandler extends AsyncHttpResponseHandler {
    private final AsyncResponse response;
    private final CountDownLatch latch;

    AsyncStringHandler(AsyncResponse response, CountDownLatch latch) {
        super();
        this.response = response;
        this.latch = latch;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onSuccess(String content) {
        if (PlaybackState.isLogEnabled()) {
            AppLog.debug("AsyncHttpResponse", content);
        }
        response.setCode(0);
        response.setV(content);
    }

    @Override
    public void onFailure(Throwable t, String s) {
        response.setCode(1);
    }

    @Override
    public void onFinish() {
        // The library calls onFinish after onSuccess or onFailure, so counting down here wakes the
        // waiting thread only once the response is filled.
        latch.countDown();
    }
}
