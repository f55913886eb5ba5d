package com.valvodor.mobile.scene.api.request;

import com.a.a.a.g;
import com.valvodor.mobile.app.PlaybackState;
import com.valvodor.mobile.scene.model.AsyncResponse;
import com.valvodor.mobile.scene.util.AppLog;

import java.util.concurrent.CountDownLatch;

class AsyncStringHandler extends g {
    private final AsyncResponse response;
    private final CountDownLatch latch;

    AsyncStringHandler(AsyncResponse response, CountDownLatch latch) {
        super();
        this.response = response;
        this.latch = latch;
    }

    @Override
    public void a() {

    }

    @Override
    public void a(String content) {
        if (PlaybackState.isLogEnabled()) {
            AppLog.debug("AsyncHttpResponse", content);
        }
        response.setCode(0);
        response.setV(content);
    }

    @Override
    public void a(Throwable t, String s) {
        response.setCode(1);
    }

    @Override
    public void b() {
        latch.countDown();
    }
}
