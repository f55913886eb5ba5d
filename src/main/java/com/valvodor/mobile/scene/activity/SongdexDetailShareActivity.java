/*
 * Share screen for one songdex. onInitData reads the songdex and the song index from the intent,
 * fills the text box and the cover, and wires the buttons. showShareMenu offers the platforms, and
 * shareTo builds a web page share for the chosen one. resultHandler is created with the activity
 * on the main thread, so results the SDK reports from other threads are handled there.
 */
package com.valvodor.mobile.scene.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.valvodor.mobile.scene.R;
import com.valvodor.mobile.scene.activity.base.BaseActivity;
import com.valvodor.mobile.scene.model.Song;
import com.valvodor.mobile.scene.model.Songdex;
import com.valvodor.mobile.scene.util.DialogUtil;

/**
 * Shares a songdex, or one of its songs (index >= 0), through the share SDK: the text can be
 * edited, then R.array.songdex_detail_share_menu picks the platform.
 */
public class SongdexDetailShareActivity extends BaseActivity {

	/** Platform names in the order of R.array.songdex_detail_share_menu. */
	static final String[] PLATFORMS = { "SinaWeibo", "WechatMoments", "Wechat" };

	/**
	 * Null until onInitData runs; a missing extra ends the screen before anything uses it.
	 */
	Songdex songdex;

	final Handler resultHandler = new SongdexShareResultHandler(this);

	/**
	 * -1 when the extra is missing, which shares the whole songdex.
	 */
	private int index;

	public static void start(Context context, Songdex songdex, int index) {
		context.startActivity(buildIntent(context, songdex, index));
	}

	/**
	 * Like start, with the platform menu shown at once.
	 */
	public static void startShare(Context context, Songdex songdex, int index) {
		Intent intent = buildIntent(context, songdex, index);
		intent.putExtra("SHOW_MENU", true);
		context.startActivity(intent);
	}

	private static Intent buildIntent(Context context, Songdex songdex, int index) {
		Intent intent = new Intent(context, SongdexDetailShareActivity.class);
		// NEW_TASK because start and startShare take a plain Context, which may not be an
		// Activity.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra("INTENT_SONGDEX", songdex);
		intent.putExtra("INTENT_SONG_INDEX", index);
		return intent;
	}

	final String getSongdexUrl() {
		// The base comes from the scene.web system property, falling back to the built-in default.
		// Example: id 12 and authorId 5 append /ugc/12/user/5. %d needs both values to be integer
		// types, or String.format throws.
		return System.getProperty("scene.web", "http://www.songlist.example") + String.format("/ugc/%d/user/%d", songdex.id, songdex.authorId);
	}

	final void showShareMenu() {
		AlertDialog.Builder builder = DialogUtil.createAlertDialogBuilder(this);
		builder.setItems(R.array.songdex_detail_share_menu, new SongdexShareMenuListener(this)).create().show();
	}

	/**
	 * Shares the edited text with the songdex's page and cover to the platform of menu item which.
	 */
	final void shareTo(int which) {
		ShareSDK.initSDK(this, "YOUR_SHARESDK_APP_KEY");
		Platform.ShareParams sp = new Platform.ShareParams();
		sp.setTitle(songdex.title);
		// The text is read at share time, so edits made after the screen opened are included.
		sp.setText(((EditText) findViewById(R.id.songdex_detail_share_content_et)).getText().toString());
		sp.setTitleUrl(getSongdexUrl());
		sp.setUrl(getSongdexUrl());
		sp.setImageUrl(songdex.coverUrl);
		sp.setShareType(Platform.SHARE_WEBPAGE);
		// which indexes PLATFORMS directly, so the menu array must list the same platforms in the
		// same order with no more than three rows; row 1 picks WechatMoments.
		Platform platform = ShareSDK.getPlatform(PLATFORMS[which]);
		platform.setPlatformActionListener(new SongdexSharePlatformListener(this));
		platform.share(sp);
	}

	@Override
	protected View getRootView() {
		return findViewById(R.id.songdex_detail_share_root);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.songdex_detail_share_activity;
	}

	@Override
	protected void onInitData(Bundle savedInstanceState) {
		songdex = (Songdex) getIntent().getParcelableExtra("INTENT_SONGDEX");
		index = getIntent().getIntExtra("INTENT_SONG_INDEX", -1);
		// Checked before any view is touched, so a missing songdex closes the screen without
		// filling it.
		if (songdex == null) {
			finish();
			return;
		}
		((ImageButton) findViewById(R.id.back_btn)).setOnClickListener(new SongdexShareClickListener(this));
		((TextView) findViewById(R.id.title)).setText(songdex.title);
		String text = "分享歌单《" + songdex.title + "》";
		// Example: index 2 in a songdex with five songs shares that song's text, while index 7 or
		// -1 keeps the songdex text.
		if (index >= 0 && index < songdex.songList.size()) {
			Song song = (Song) songdex.songList.get(index);
			text = "分享歌曲《" + song.name + "》- " + song.artistName + "，来自歌单《" + songdex.title + "》";
		}
		((EditText) findViewById(R.id.songdex_detail_share_content_et)).setText(text);
		ImageLoader.getInstance().displayImage(songdex.coverUrl, (ImageView) findViewById(R.id.songdex_detail_share));
		findViewById(R.id.songdex_detail_share_btn).setOnClickListener(new SongdexShareClickListener(this));
		// With SHOW_MENU the menu opens only after the views are filled, so it appears over a
		// ready screen.
		if (getIntent().getBooleanExtra("SHOW_MENU", false)) {
			showShareMenu();
		}
	}
}
