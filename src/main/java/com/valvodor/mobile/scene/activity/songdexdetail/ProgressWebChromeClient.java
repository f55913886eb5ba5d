/*
 * Chrome client bound to one ProgressWebView that drives its progressBar from the load progress of
 * the WebView.
 */
package com.valvodor.mobile.scene.activity.songdexdetail;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * Moves the web view's progress bar with the page load and hides it when the page is done.
 */
class ProgressWebChromeClient extends WebChromeClient {
    final ProgressWebView webView;

    ProgressWebChromeClient(ProgressWebView webView) {
        this.webView = webView;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        // 100 means the page has loaded, so the bar hides. Any lower value, including the start of
        // a new load after a finished one, shows the bar again with that value.
        if (newProgress == 100) {
            webView.progressBar.setVisibility(View.GONE);
        } else {
            webView.progressBar.setVisibility(View.VISIBLE);
            webView.progressBar.setProgress(newProgress);
        }
        super.onProgressChanged(view, newProgress);
    }
}
