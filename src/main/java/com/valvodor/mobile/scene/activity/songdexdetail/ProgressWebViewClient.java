/*
 * Client bound to one ProgressWebView. Every followed link loads into the same view, and returning
 * true tells WebView that this client handled the URL.
 */
package com.valvodor.mobile.scene.activity.songdexdetail;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Keeps followed links inside the ProgressWebView instead of handing them to a browser.
 */
class ProgressWebViewClient extends WebViewClient {
    final ProgressWebView webView;

    ProgressWebViewClient(ProgressWebView webView) {
        this.webView = webView;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        return true;
    }
}
