/*
 * Shows a songdex's description page. The back button is wired first; then the title is set from
 * the INTENT_SONGDEX extra, and the page address built from its ids is loaded into the
 * ProgressWebView. Without that extra, the title and web view stay as the layout left them.
 */
package com.valvodor.mobile.scene.activity.songdexdetail;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.valvodor.mobile.scene.R;
import com.valvodor.mobile.scene.activity.base.BaseActivity;
import com.valvodor.mobile.scene.model.Songdex;
import com.valvodor.mobile.scene.util.ActivityNavigator;

public class SongdexDescriptionActivity extends BaseActivity {
	
	private void registerReceiver2() {
		((ImageButton) findViewById(R.id.back_btn)).setOnClickListener(new DescriptionBackListener(this));
    }
	
	private void finishActivity() {
		Intent intent = getIntent();
		Songdex songdex = intent.getParcelableExtra("INTENT_SONGDEX");
		if (songdex != null) {
			((TextView)findViewById(R.id.title)).setText(songdex.title);
			// Builds the page from the songdex id and author id; nothing loads without a songdex
			// extra. The system property scene.web points the page at another host.
			String url = System.getProperty("scene.web", "http://www.songlist.example") + String.format(
				"/ugc/%d/user/%d", 
				songdex.id, songdex.authorId) + "?sodesc=true";
			((ProgressWebView) findViewById(R.id.songdex_description_web))
				.loadUrl(url);
		}
	}

	@Override
	protected View getRootView() {
		return findViewById(R.id.activity_description_rootView);
	}

	@Override
	protected void onInitData(Bundle savedInstanceState) {
		// Wiring comes before loading, so the back button works while the page loads.
		registerReceiver2();
		finishActivity();
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_songdex_description;
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Records 22 each time this screen comes back to the foreground, as the list and comments
		// screens record 23 and 9.
		ActivityNavigator.targetIndex = 22;
	}

}
