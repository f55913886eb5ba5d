/*
 * Collects a binary download for BinaryDownloader into a shared AsyncResponse: the bytes with code
 * 0 on success, code 1 on failure. It counts down the latch when the request finishes, so the
 * blocked downloader resumes.
 */
package com.valvodor.mobile.scene.api.request;

import com.valvodor.mobile.app.PlaybackState;
import com.valvodor.mobile.scene.model.AsyncResponse;
import com.valvodor.mobile.scene.util.AppLog;
import com.valvodor.mobile.scene.util.net.BinaryResponseHandler;

import java.util.concurrent.CountDownLatch;

class BinaryDownloadHandler extends BinaryResponseHandler {
    private final AsyncResponse response;
    private final CountDownLatch latch;

    BinaryDownloadHandler(String[] mimeTypes, AsyncResponse response, CountDownLatch latch) {
        // The mime type list goes unchanged to BinaryResponseHandler.
        super(mimeTypes);
        this.response = response;
        this.latch = latch;
    }

    @Override
    public void onFailure(Throwable error, String content) {
        response.setCode(1);
        if (PlaybackState.isLogEnabled()) {
            // Logs the cause's message when there is one, otherwise the error's own text, which is
            // "null" when error is null.
            AppLog.debug("DownloadBinaryDataApi", "failed, response: " + content + (error != null && error.getCause() != null ? error.getCause().getMessage() : String.valueOf(error)));
        }
    }

    @Override
    public void onSuccess(byte[] b) {
        response.setB(b);
        response.setCode(0);
    }

    @Override
    public void onFinish() {
        latch.countDown();
    }
}
