/*
 * A WebView with a thin horizontal progress bar laid over its top edge. JavaScript and zoom are
 * enabled, and two client classes receive this view. Every constructor runs initView, so the bar
 * exists however the view is created.
 */
package com.valvodor.mobile.scene.activity.songdexdetail;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AbsoluteLayout;
import android.widget.ProgressBar;

public class ProgressWebView extends WebView {

    ProgressBar progressBar;

    public ProgressWebView(Context context) {
        super(context);
        initView();
    }

    public ProgressWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public ProgressWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    private void initView() {
    	
        // The bar is 2 dp tall; at density 3.0 that is 6 pixels.
        int height = (int) (getResources().getDisplayMetrics().density * 2.0F);
        progressBar = new ProgressBar(getContext(), null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setMax(100);
        // Width fills the parent, and the bar starts at the content origin (0, 0).
        progressBar.setLayoutParams(new AbsoluteLayout.LayoutParams(LayoutParams.FILL_PARENT, height, 0, 0));
        addView(progressBar);
        
        WebSettings webSettings = getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSupportZoom(true);
        
        setWebViewClient(new ProgressWebViewClient(ProgressWebView.this));
        setWebChromeClient(new ProgressWebChromeClient(ProgressWebView.this));
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // The bar is placed in content coordinates, so it is moved to the new scroll offset to
        // stay at the visible top-left corner.
        AbsoluteLayout.LayoutParams lp = (AbsoluteLayout.LayoutParams) progressBar.getLayoutParams();
        lp.x = l;
        lp.y = t;
        progressBar.setLayoutParams(lp);
        super.onScrollChanged(l, t, oldl, oldt);
    }
    
}
