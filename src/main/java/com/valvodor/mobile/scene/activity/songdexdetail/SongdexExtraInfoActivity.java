/*
 * Reads a title and an optional URL from its intent and shows them in a title bar and a web view;
 * the back button gets its own listener bound to this activity.
 */
package com.valvodor.mobile.scene.activity.songdexdetail;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.valvodor.mobile.scene.R;
import com.valvodor.mobile.scene.activity.base.BaseActivity;

/**
 * Shows a songdex's extra info page: the title and URL come in the intent extras. A web URL is
 * loaded as it is; any other URL names an HTML asset, read by HtmlLoadTask.
 */
public class SongdexExtraInfoActivity extends BaseActivity {

	@Override
	protected View getRootView() {
		return findViewById(R.id.activity_extra_info_rootView);
	}

	@Override
	protected void onInitData(Bundle savedInstanceState) {
		((ImageButton) findViewById(R.id.back_btn)).setOnClickListener(new SongdexExtraInfoBackListener(this));
		String title = getIntent().getStringExtra("INTENT_SONGDEX_EXTRA_TITLE");
		String url = getIntent().getStringExtra("INTENT_SONGDEX_EXTRA_URL");
		((TextView) findViewById(R.id.title)).setText(title);
		// Without a URL, only the title is set and the web view stays empty.
		if (url == null) {
			return;
		}
		ProgressWebView webView = (ProgressWebView) findViewById(R.id.songdex_extra_info_web);
		if (url.startsWith("http://") || url.startsWith("https://")) {
			webView.loadUrl(url);
		} else {
			// The task is given the activity and the web view it fills.
			new HtmlLoadTask(this, webView, url).execute();
		}
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_songdex_extra_info;
	}
}
