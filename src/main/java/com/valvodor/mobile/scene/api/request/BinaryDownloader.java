/*
 * Downloads a URL's body as bytes, blocking the caller until the handler finishes or 30 seconds
 * pass. It can also write the result straight to a file.
 */
package com.valvodor.mobile.scene.api.request;

import com.loopj.android.http.RequestParams;
import com.valvodor.mobile.scene.model.AsyncResponse;
import com.valvodor.mobile.scene.util.codec.FileUtil;
import com.valvodor.mobile.scene.util.net.QueueType;
import com.valvodor.mobile.scene.util.net.RequestManager;
import com.valvodor.mobile.scene.util.text.StringUtil;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class BinaryDownloader {

    public static boolean verifyDownload(String url, String PATH) {
        // Passes the download result, which is null on any failure, straight to FileUtil.saveBytes
        // and returns what that call returns.
        return FileUtil.saveBytes(PATH, download(url));
    }

    /**
     * Returns null for a blank url, a failed request, or a timeout before the handler reports
     * success. The request carries no parameters and uses the CDN_DOWNLOAD queue.
     */
    public static byte[] download(String url) {
        byte[] b = null;
        if (!StringUtil.isBlank(url)) {
            CountDownLatch latch = new CountDownLatch(1);
            AsyncResponse result = new AsyncResponse();
            RequestParams requestHandle = new RequestParams();
            String[] allowedTypes = new String[] { "image/png", "image/jpeg", "image/jpg", "audio/mpeg", "video/mpeg" };
            RequestManager.fetchRequest(QueueType.CDN_DOWNLOAD, url, requestHandle, new BinaryDownloadHandler(allowedTypes, result, latch));
            try {
                // Waits 30 000 ms, half the 60 000 ms that ApiClient allows for API calls.
                latch.await(30 * 1000, TimeUnit.MILLISECONDS);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            if (result.getCode() == 0) {
                b = result.getB();
            }
        }
        return b;
    }
}
