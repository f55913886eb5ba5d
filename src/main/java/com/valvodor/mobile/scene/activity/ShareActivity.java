/*
 * Drives a multi-step screen that builds a "time snapshot" (TimeUgc) for the playing song and
 * scene, lets the user edit its text and optionally replace the cover with a cropped camera or
 * gallery photo, then saves it through UgcApi and hands it to a share platform. Progress is
 * tracked by the static ShareStep field `state` and three static visibility flags, so they outlive
 * a rebuilt activity; event handlers, onActivityResult and handleBack each move `state` between
 * steps. The snapshot itself lives in PlaybackState.playingTimeUgc, which every display and share
 * method reads. Panels are shown and hidden by slide animations that flip their flag as soon as
 * they start.
 */
package com.valvodor.mobile.scene.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.valvodor.mobile.app.PlaybackState;
import com.valvodor.mobile.app.PlayingSongdexQuery;
import com.valvodor.mobile.app.StateKey;
import com.valvodor.mobile.app.StateStore;
import com.valvodor.mobile.qq.auth.QQAuthHelper;
import com.valvodor.mobile.scene.R;
import com.valvodor.mobile.scene.activity.base.BaseActivity;
import com.valvodor.mobile.scene.api.UgcApi;
import com.valvodor.mobile.scene.component.ui.ToastUtils;
import com.valvodor.mobile.scene.component.ui.strongimageview.StrongImageUtil;
import com.valvodor.mobile.scene.dao.SceneDao;
import com.valvodor.mobile.scene.model.Scene;
import com.valvodor.mobile.scene.model.Song;
import com.valvodor.mobile.scene.model.Songdex;
import com.valvodor.mobile.scene.model.TimeUgc;
import com.valvodor.mobile.scene.model.User;
import com.valvodor.mobile.scene.util.AppLog;
import com.valvodor.mobile.scene.util.ClickEventReporter;
import com.valvodor.mobile.scene.util.DateUtils;
import com.valvodor.mobile.scene.util.ThreadUtil;
import com.valvodor.mobile.scene.util.codec.FileUtil;
import com.valvodor.mobile.scene.util.device.DeviceUtil;
import com.valvodor.mobile.scene.util.device.StoragePathManager;
import com.valvodor.mobile.scene.util.image.BitmapUtil;
import com.valvodor.mobile.scene.util.text.StringUtil;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;

/**
 * 分享界面。
 */
public class ShareActivity extends BaseActivity {
	// region UI
	private RelativeLayout rootLayout;
	private ImageButton backButton;
	private ImageView coverImageView;
	private ImageView backgroundImageView;
	private TextView dateTextView;
	private TextView sceneNameTextView;
	private TextView songNameTextView;
	private TextView artistNameTextView;
	private TextView descTextView;
	private LinearLayout editorLayout;
	private LinearLayout previewInfoLayout;
	LinearLayout bottomSheet;
	private LinearLayout previewLayout;
	private ImageView previewTopBar;
	private ImageView previewBottomBar;
	private ImageView previewImageView;
	private TextView previewDateTextView;
	private TextView previewSceneNameTextView;
	private TextView previewSongNameTextView;
	private TextView previewArtistNameTextView;
	private ImageView previewCoverImageView;
	LinearLayout shareImageLayout;
	FrameLayout fullScreenEditorLayout;
	EditText descEditText;
	// region handlers
	Handler resultHandler = new ShareResultHandler(this);
	Handler shareHandler = new ShareResultHandler(this);
	// end of region handlers
	// region flags
	private static boolean bottomSheetShown = false;
	/**
	 * Static so that, together with `state`, it survives the activity being recreated; it is reset
	 * only when onInitData sees no saved state.
	 */
	private static boolean shareImageLayoutShown = false;
	private static boolean fullScreenEditorShown = false;
	// end of region flags
	// region variables
	private static ShareStep state;
	/**
	 * Read from the launching intent on each onInitData; blank or null means the snapshot is only
	 * created and reported through resultHandler message 1.
	 */
	private String shareTarget;
	/**
	 * Bottom margin of the bottom sheet as laid out by the XML. It is captured once in initTimeUgc
	 * and reused by every toggleBottomSheet call as the slide distance and shown-position margin.
	 */
	static int savedBottomMargin;
	/**
	 * Shown by finishShareHandler; the QZone and WeChat paths hide and null it right after
	 * starting the share.
	 */
	ProgressDialog progressDialog;
	public PlatformActionListener platformActionListener = new SharePlatformListener(this);

	// end of region variables

	/**
	 * Opens the time snapshot share; shareTarget is a platform of R.array.shareapp_menu, or null to
	 * only record the snapshot.
	 */
	public static void start(Context context, String shareTarget) {
		// FLAG_ACTIVITY_NEW_TASK allows callers that are not activities, such as a service or the
		// application context, to start this screen.
		Intent intent = new Intent(context, ShareActivity.class);
		intent.putExtra("shareTarget", shareTarget);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
		context.startActivity(intent);
	}

	@Override
	public void onInitData(Bundle savedInstanceState) {
		// A fresh screen starts at INIT with every panel hidden; only a screen rebuilt after the
		// camera or the cropper keeps the step it had.
		if (savedInstanceState == null) {
			state = ShareStep.INIT;
			bottomSheetShown = false;
			shareImageLayoutShown = false;
			fullScreenEditorShown = false;
		}
		// Read before setContentView so initTimeUgc, called below, can act on the target
		// immediately.
		shareTarget = getIntent().getStringExtra("shareTarget");
		setContentView(R.layout.share);
		bindViews();
		// Must follow bindViews: initTimeUgc reads the bottom sheet's layout params.
		initTimeUgc();
	}

	@Override
	protected void onStartTasks() {
		getRootView().setBackgroundColor(getResources().getColor(R.color.main_page_bg_color));

		// Header labels and the cover are refreshed only in the steps where the song-cover layout
		// is visible; the custom-image steps use the preview labels set in showCustomImagePreview.
		if (state == ShareStep.INIT || state == ShareStep.TIME_UGC_CREATED_BY_SONGDEX_COVER || state == ShareStep.ON_CUSTOME_IMG_MAKE) {
			dateTextView.setText(DateUtils.formatDate(new Date()));
			sceneNameTextView.setText(PlaybackState.playingTimeUgc.scene.getNameByLanguage());
			songNameTextView.setText(PlaybackState.playingTimeUgc.song.name);
			artistNameTextView.setText(PlaybackState.playingTimeUgc.song.artistName);
			if (PlaybackState.getCachedCoverBackup() != null) {
				if (!PlaybackState.getCachedCoverBackup().isRecycled()) {
					coverImageView.setImageBitmap(PlaybackState.getCachedCoverBackup());
				}
			}

			// Back button is sized to the screen width minus 20 px at a 300:65 ratio, only on
			// screens wider than 320 px. Example: width 720 gives w = 700 and h = 700 * 65 / 300 =
			// 151 (integer division).
			int w = getScreenMetrics().widthPixels - 20;
			if (w > 300) {
				int h = (w * 65) / 300;
				LinearLayout.LayoutParams backButtonLp = new LinearLayout.LayoutParams(w, h);
				backButtonLp.topMargin = 10;
				backButton.setLayoutParams(backButtonLp);
			}
		}
		if (state == ShareStep.ON_CUSTOME_IMG_MAKE) {
			// Returning in ON_CUSTOME_IMG_MAKE reopens the chooser, which moves `state` to
			// ON_IMAGE_SOURCE_SELECT.
			showImageSourceChooser();
		}
		if (state == ShareStep.TIME_UGC_CREATED_BY_CUSTOM_IMG) {
			previewInfoLayout.setVisibility(View.INVISIBLE);
			shareImageLayoutShown = false;
			// Runs before applyThemeColors below, so the transparent bar colours it sets are
			// overwritten with the theme background here.
			showCustomImagePreview();
		}

		// Keeps a description the user already typed. Only when it is blank does this fall back to
		// the scene's share text from SceneDao. The result is written back so
		// finishShareHandler sees a non-blank desc.
		String desc = null;
		if (StringUtil.isNotBlank(PlaybackState.playingTimeUgc.desc)) {
			desc = PlaybackState.playingTimeUgc.desc;
		} else {
			desc = SceneDao.getInstance().getShareContent(PlaybackState.playingTimeUgc.scene.id);
		}
		if (StringUtil.isNotBlank(desc)) {
			descTextView.setText(desc);
			descEditText.setText(desc);
			PlaybackState.playingTimeUgc.desc = desc;
		}
		applyThemeColors();
	}

	@Override
	protected void onBeforeResume() {
		// Repeats the custom-image preview on each resume once the snapshot was made from a custom
		// image; the preview info layout is hidden and the flag cleared so toggleShareImageLayout
		// slides the layout in again rather than out.
		if (state == ShareStep.TIME_UGC_CREATED_BY_CUSTOM_IMG) {
			previewInfoLayout.setVisibility(View.INVISIBLE);
			shareImageLayoutShown = false;
			showCustomImagePreview();
		}
		showShareMessage();
	}

	private void bindViews() {
		dateTextView = (TextView) findViewById(R.id.date_textview);
		sceneNameTextView = (TextView) findViewById(R.id.scene_name_textview);
		songNameTextView = (TextView) findViewById(R.id.song_name_textview);
		artistNameTextView = (TextView) findViewById(R.id.artist_name_textview);
		descTextView = (TextView) findViewById(R.id.desc_textview);
		previewDateTextView = (TextView) findViewById(R.id.preview_date_textview);
		previewSceneNameTextView = (TextView) findViewById(R.id.preview_scene_name_textview);
		previewSongNameTextView = (TextView) findViewById(R.id.preview_song_name_textview);
		previewArtistNameTextView = (TextView) findViewById(R.id.preview_artist_name_textview);
		coverImageView = (ImageView) findViewById(R.id.cover_imageview);
		backgroundImageView = (ImageView) findViewById(R.id.back_background);
		previewImageView = (ImageView) findViewById(R.id.preview_imageview);
		previewCoverImageView = (ImageView) findViewById(R.id.preview_song_cover);
		previewTopBar = (ImageView) findViewById(R.id.preview_top_bar);
		previewBottomBar = (ImageView) findViewById(R.id.preview_bottom_bar);
		backButton = (ImageButton) findViewById(R.id.back_button);
		descEditText = (EditText) findViewById(R.id.record_content_edittext);
		editorLayout = (LinearLayout) findViewById(R.id.editor_layout);
		previewInfoLayout = (LinearLayout) findViewById(R.id.preview_info_layout);
		bottomSheet = (LinearLayout) findViewById(R.id.bottom_sheet);
		rootLayout = (RelativeLayout) findViewById(R.id.root_layout);
		shareImageLayout = (LinearLayout) findViewById(R.id.share_image_layout);
		previewLayout = (LinearLayout) findViewById(R.id.preview_layout);
		fullScreenEditorLayout = (FrameLayout) findViewById(R.id.expand_edittext_layout);
	}

	private void initTimeUgc() {
		// Only a fresh screen builds the snapshot. Rebuilt screens keep the existing
		// PlaybackState.playingTimeUgc and savedBottomMargin and do not repeat shareByTarget.
		if (state != ShareStep.INIT) {
			return;
		}

		TimeUgc ugc = new TimeUgc();
		ugc.authorId = PlaybackState.getCurrentUser().userId;
		ugc.authorName = PlaybackState.getCurrentUser().name;
		ugc.authorHead = PlaybackState.getCurrentUser().normalHead;
		// Scene, song and user are cloned so later changes to the selection do not alter the
		// snapshot being edited; the songdex object is taken as read from StateStore.
		ugc.scene = (Scene) PlaybackState.selectedScene.clone();
		ugc.song = (Song) PlaybackState.getSelectedSong().clone();
		ugc.songdex = (Songdex) StateStore.getInstance().read(new PlayingSongdexQuery(StateKey.CurrentPlayingSongdex));
		ugc.user = (User) PlaybackState.getCurrentUser().clone();
		// Colours are ARGB ints: -1 is 0xFFFFFFFF (opaque white) for both text colours, and
		// -16777216 is 0xFF000000 (opaque black) for the background.
		ugc.primaryTextColor = -1;
		ugc.secondaryTextColor = -1;
		ugc.backgroundColor = -16777216;

		// 把要分享的时光ugc存放到应用上下文中
		PlaybackState.playingTimeUgc = ugc;

		// 备份专辑封面
		try {
			// First source for the cover backup: the big-cover file in the album directory, named
			// by the same generator StrongImageUtil uses. It is decoded at full size (inSampleSize
			// 1). Any failure, such as a missing file, is only printed, which leaves the fallback
			// below to run.
			File imgFile = new File(StoragePathManager.getInstance().getAlbumDir(),
					StrongImageUtil.fileNameGenerator.generate(PlaybackState.playingTimeUgc.song.bigCover));
			byte[] bytes = FileUtil.readFileBytes(imgFile);
			BitmapFactory.Options bmpOpts = new BitmapFactory.Options();
			bmpOpts.inSampleSize = 1;
			Bitmap bm = BitmapFactory.decodeByteArray(bytes, 0, bytes.length, bmpOpts);
			PlaybackState.setCachedCoverBackup(bm);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (PlaybackState.getCachedCoverBackup() == null) {
			try {
				// Fallback: a separate immutable copy of the cached cover in its own config. If
				// the cached cover is null, the exception is caught and the backup stays null,
				// which onStartTasks checks for.
				PlaybackState.setCachedCoverBackup(PlaybackState.getCachedCover().copy(PlaybackState.getCachedCover().getConfig(), false));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		// Must run before any toggleBottomSheet call, since all of them slide by this value.
		savedBottomMargin = ((FrameLayout.LayoutParams) bottomSheet.getLayoutParams()).bottomMargin;

		// Runs the target's pre-share step as soon as the snapshot exists: QZone login, or an
		// immediate WeChat music share. Nothing runs here for the Weibo target beyond click
		// reporting.
		shareByTarget();
	}

	private void shareByTarget() {

		if (StringUtil.isBlank(shareTarget)) {
			return;
		}

		// Each known target is reported to ClickEventReporter; unknown non-blank targets do
		// nothing here.
		if (shareTarget.equals("新浪微博")) {
			ClickEventReporter.onPlayerSharemenuSinaClick(getApplicationContext());
		} else if (shareTarget.equals("QQ空间")) {
			ClickEventReporter.onPlayerSharemenuQqClick(getApplicationContext());
			loginQZone();
		} else if (shareTarget.equals("微信朋友圈")) {
			ClickEventReporter.onPlayerSharemenuWxfriendcircleClick(getApplicationContext());
			shareToWechatMoments();

		} else if (shareTarget.equals("微信好友")) {
			ClickEventReporter.onPlayerSharemenuWxfriendClick(getApplicationContext());
			shareToWechatFriend();
		}
	}

	private void shareToWechatMoments() {
		ShareSDK.initSDK(this, "YOUR_SHARESDK_APP_KEY");
		// Called from initTimeUgc before the snapshot has an id, so this link comes from the
		// current songdex branch of buildShareUrl.
		String url = buildShareUrl();
		// 微信分享参数
		Platform.ShareParams sp = new Platform.ShareParams();
		sp.setShareType(5);
		// Audio comes from the currently selected song, while title, text and image come from the
		// snapshot's songdex and song.
		sp.setMusicUrl(PlaybackState.getSelectedSong().audioUrl);
		sp.setTitle(PlaybackState.playingTimeUgc.songdex.title);
		sp.setText(PlaybackState.playingTimeUgc.songdex.desc);
		sp.setUrl(url);
		sp.setImageUrl(PlaybackState.playingTimeUgc.song.normalCover);

		// 开始微信分享
		Platform weChat = ShareSDK.getPlatform(WechatMoments.NAME);
		weChat.setPlatformActionListener(platformActionListener); // 设置分享事件回调

		weChat.share(sp);// 执行分享
	}

	/**
	 * Same parameters as shareToWechatMoments; only the platform, looked up by the name "Wechat",
	 * differs.
	 */
	private void shareToWechatFriend() {
		ShareSDK.initSDK(this, "YOUR_SHARESDK_APP_KEY");
		String url = buildShareUrl();
		// 微信分享参数
		Platform.ShareParams sp = new Platform.ShareParams();
		sp.setShareType(5);
		sp.setMusicUrl(PlaybackState.getSelectedSong().audioUrl);
		sp.setTitle(PlaybackState.playingTimeUgc.songdex.title);
		sp.setText(PlaybackState.playingTimeUgc.songdex.desc);
		sp.setUrl(url);
		sp.setImageUrl(PlaybackState.playingTimeUgc.song.normalCover);

		// 开始微信分享
		Platform weChat = ShareSDK.getPlatform("Wechat");
		weChat.setPlatformActionListener(platformActionListener); // 设置分享事件回调

		weChat.share(sp);// 执行分享
	}

	private void loginQZone() {
		// Login is started only when not yet logged in. Its result reaches the Tencent instance
		// through the forwarding at the end of onActivityResult.
		if (!QQAuthHelper.isLoggedIn()) {
			QQAuthHelper.getTencent().login(this, "all", new QqLoginCallback(this));
		}
	}

	/**
	 * Labels the action button for the four known targets; other values leave the button text
	 * unchanged.
	 */
	private void showShareMessage() {
		if (StringUtil.isNotBlank(shareTarget)) {

			if (shareTarget.equals("新浪微博")) {
				setActionButtonText("分享到新浪微博");
			} else if (shareTarget.equals("QQ空间")) {
				setActionButtonText("分享到QQ空间");
			} else if (shareTarget.equals("微信好友")) {
				setActionButtonText("分享给微信好友");
			} else if (shareTarget.equals("微信朋友圈")) {
				setActionButtonText("分享到微信朋友圈");
			}

		}
	}

	// UGC http地址规则
	private String buildShareUrl() {
		// Once the TimeUgc has been created, the link uses its id and author. Before that, both
		// ids are taken from PlaybackState.getCurrentSongdex(), so the link follows the current
		// songdex.
		if (StringUtil.isNotBlank(PlaybackState.playingTimeUgc.id)) {
			return String.format("http://www.moments.example/ugc/%s/user/%s", PlaybackState.playingTimeUgc.id, PlaybackState.playingTimeUgc.authorId);
		}
		// Uses %d, so the songdex id and authorId must be integral values or String.format throws
		// IllegalFormatConversionException.
		return String.format("http://www.moments.example/ugc/%d/user/%d", PlaybackState.getCurrentSongdex().id, PlaybackState.getCurrentSongdex().authorId);
	}

	private void shareToQZone() {
		// Called after UgcApi.addTimeUgc has set playingTimeUgc.id, so the link here uses the
		// snapshot id and author.
		String url = buildShareUrl();

		ShareSDK.initSDK(this, "YOUR_SHARESDK_APP_KEY");

		// QQ空间分享参数
		Platform.ShareParams shareParams = new Platform.ShareParams();
		shareParams.setTitle(PlaybackState.playingTimeUgc.songdex.title);
		shareParams.setTitleUrl(url); // 标题的超链接
		// The link is appended to the songdex description, separated by a space, and is also set
		// as the title link and site URL.
		shareParams.setText(PlaybackState.playingTimeUgc.songdex.desc + " " + url);
		shareParams.setImageUrl(PlaybackState.playingTimeUgc.song.normalCover);
		shareParams.setSite(getResources().getString(R.string.share_qzone_site_name)); // 站点名称
		shareParams.setSiteUrl(url);

		// 开始QQ空间分享
		Platform qzone = ShareSDK.getPlatform(QZone.NAME);
		qzone.setPlatformActionListener(new QZoneActionListener(this)); // 设置分享事件回调
		qzone.share(shareParams);// 执行图文分享

		// The progress dialog from finishShareHandler is hidden as soon as share() returns, not
		// when QZoneActionListener reports a result.
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.hide();
			progressDialog = null;
		}
	}

	/**
	 * 处理退出事件
	 */
	private void handleBack() {
		// Maps each step to its back action. Editor steps close the editor and restore the step
		// they came from, INIT cancels and deletes the crop file, and steps after creation just
		// finish.
		switch (state) {
			case ON_BIG_EDITOR_FROM_USE_SONGDEX_COVER:
			case ON_BIG_EDITOR_FROM_USE_CUSTOME_IMG: {
				closeTextEditor();
				break;
			}
			case ON_IMAGE_SOURCE_SELECT: {
				backToMain();
				state = ShareStep.INIT;
				break;
			}
			case ON_CUSTOME_IMG_MAKE:
			case ON_CUSTOME_IMG_CUTING: {
				showImageSourceChooser();
				break;
			}
			case ON_CUSTOME_IMG_PREVIEW: {
				// Only `state` changes here; no panel is moved.
				state = ShareStep.ON_CUSTOME_IMG_MAKE;
				break;
			}
			case INIT: {
				cancelShare();
				break;
			}
			case TIME_UGC_CREATED_BY_SONGDEX_COVER:
			case TIME_UGC_CREATED_BY_CUSTOM_IMG: {
				finish();
				break;
			}
		}
	}

	@Override
	protected View getRootView() {
		return findViewById(R.id.share_root);
	}

	// region event handlers

	public void cancelRecordTxtFullScreenHandler(View view) {
		closeTextEditor();
	}

	/**
	 * 显示图片选取项。
	 * <p/>
	 * 图片选取项包括 '取消','拍照','从图库选择'。
	 * </p>
	 */
	private void showImageSourceChooser() {
		backButton.setVisibility(View.GONE);
		previewInfoLayout.setVisibility(View.VISIBLE);

		// Duration 0 makes both moves immediate: the share image panel is hidden if it is shown,
		// and the bottom sheet is shown if it is hidden.
		if (shareImageLayoutShown) {
			toggleShareImageLayout(0);
		}
		if (!bottomSheetShown) {
			toggleBottomSheet(0);
		}
		state = ShareStep.ON_IMAGE_SOURCE_SELECT;
	}

	public void useCustomImgHandler(View view) {
		trackEvent("UI", "分享", "用自己的照片", (long) 0);

		backButton.setVisibility(View.GONE);
		// Toggles the sheet over 300 ms, so from INIT, where the sheet is hidden, it slides into
		// view.
		toggleBottomSheet(300);

		state = ShareStep.ON_IMAGE_SOURCE_SELECT;
	}

	/**
	 * 进入相机处理函数。
	 */
	public void entryCameraHandler(View view) {
		trackEvent("UI", "分享", "拍照", (long) 0);

		toggleBottomSheet(0);

		// Stored in PlaybackState so the path is still known in onActivityResult even if this
		// activity was recreated while the camera ran. It is also passed as EXTRA_OUTPUT, so the
		// camera writes the photo to that file.
		PlaybackState.sourceImageUri = createImageUri();// 保存路径
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, PlaybackState.sourceImageUri);
		startActivityForResult(intent, 1);

		// Set after launching; the result arrives later through onActivityResult with request code
		// 1.
		state = ShareStep.ON_CUSTOME_IMG_MAKE;
	}

	/**
	 * 打开用户相册处理函数。
	 */
	public void entryUserAlbumHandler(View view) {
		trackEvent("UI", "分享", "从相册选择", (long) 0);

		toggleBottomSheet(0);

		// Request code 2; the picker returns a content URI that onActivityResult turns into a file
		// URI.
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT, null);
		intent.setType("image/*");
		startActivityForResult(intent, 2);

		state = ShareStep.ON_CUSTOME_IMG_MAKE;
	}

	public void cancelImageSourceChooseHandler(View view) {
		backToMain();
	}

	/**
	 * 事件回调。
	 * 1:拍照。2:图库。3:裁剪。
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// A resultCode of 0 (RESULT_CANCELED) from the camera, gallery or cropper returns the user
		// to the source chooser. Other failures are only logged, and both return before the QQ
		// login forwarding below.
		if (resultCode == 0 && (requestCode == 1 || requestCode == 2 || requestCode == 3)) {
			showImageSourceChooser();

			return;
		} else if (resultCode != RESULT_OK) {
			Log.e("分享界面", "requestCode=" + requestCode + " resultCode=" + resultCode + " intent=" + data);
			return;
		}

		switch (requestCode) {
			case 1: {
				// The camera already wrote to sourceImageUri, so only a fresh crop output file is
				// needed before cropping.
				PlaybackState.cropOutputUri = createCroppedImageUri();

				cropImage();
				break;
			}
			case 2: {
				// data must be non-null here; getRealPathUri returns null for a null data URI,
				// which would leave cropImage with no source.
				PlaybackState.sourceImageUri = getRealPathUri(data.getData());
				PlaybackState.cropOutputUri = createCroppedImageUri();

				cropImage();
				break;
			}
			case 3: {
				// Set before showCustomImagePreview, whose toggleShareImageLayout then moves
				// `state` on to ON_CUSTOME_IMG_PREVIEW.
				state = ShareStep.ON_CUSTOME_IMG_CUTING;
				showCustomImagePreview();
				break;
			}
		}

		// QQ登录回调
		if (QQAuthHelper.getTencent() != null) {
			try {
				QQAuthHelper.getTencent().onActivityResult(requestCode, resultCode, data);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// 按下的如果是BACK，同时没有重复
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			handleBack();
			// 重写此按键动作
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onBackPressed() {
		handleBack();
	}

	/**
	 * 完成分享按钮的处理函数。
	 */
	public void finishShareHandler(View v) {
		// A description is required. onStartTasks normally fills one from SceneDao, so this
		// triggers only when both the user text and the scene's share text are blank.
		if (StringUtil.isBlank(PlaybackState.playingTimeUgc.desc)) {
			ToastUtils.makeText("此时此刻此景，你想和朋友们说点什么呢？请写下来吧！").show();
			return;
		}

		progressDialog = ProgressDialog.show(this, "", "正在分享,请稍候...", true, false);

		trackEvent("UI", "分享", "创建时光快照", (long) 0);

		// A non-positive id counts as failure and posts message 2 to resultHandler; the snapshot
		// state is left unchanged.
		long id = UgcApi.addTimeUgc(PlaybackState.playingTimeUgc);
		if (id <= 0) {
			resultHandler.sendEmptyMessage(2);
		} else {

			if (PlaybackState.isLogEnabled()) {
				AppLog.debug("分享界面", String.format("http://www.moments.example/ugc/%d/user/%s  timeugc created", id, PlaybackState.playingTimeUgc.authorId));
			}

			// Setting the id switches buildShareUrl to the snapshot-based link for the share calls
			// below.
			PlaybackState.playingTimeUgc.id = String.valueOf(id);
			if (state == ShareStep.INIT) {
				state = ShareStep.TIME_UGC_CREATED_BY_SONGDEX_COVER;
			} else if (state == ShareStep.ON_CUSTOME_IMG_PREVIEW) {
				// Each createCroppedImageUri call makes a new time-plus-random name, so the
				// rendered preview and the background image go to two different files in the image
				// directory.
				String saveFilePath = createCroppedImageUri().getPath();
				LinearLayout previewTimeUgcLayout = (LinearLayout) previewLayout.findViewById(R.id.preview_time_ugc_layout);
				// The drawing cache is turned on only long enough to capture the composed preview
				// as a bitmap, then turned off once it is saved.
				previewTimeUgcLayout.setDrawingCacheEnabled(true);
				Bitmap bm = previewTimeUgcLayout.getDrawingCache();
				FileUtil.saveBitmap(new File(saveFilePath), bm, true);
				previewTimeUgcLayout.setDrawingCacheEnabled(false);

				String bgImgFile = createCroppedImageUri().getPath();
				// Re-saves the cropped photo from cropOutputUri as the separate background file.
				Bitmap bmp = BitmapUtil.loadBitmap(PlaybackState.cropOutputUri);
				FileUtil.saveBitmap(new File(bgImgFile), bmp, true);
				PlaybackState.selectedTimeUgc = PlaybackState.playingTimeUgc.clone();

				// Both files are handed to ImageCopyTask on ThreadUtil's executor, after
				// selectedTimeUgc is set to a clone of the snapshot.
				ThreadUtil.execute(new ImageCopyTask(this, saveFilePath, bgImgFile));

				state = ShareStep.TIME_UGC_CREATED_BY_CUSTOM_IMG;
			}
			// Weibo and the no-target case both report success through message 1. The WeChat and
			// QZone paths instead start a platform share, whose listeners receive the outcome.
			if (StringUtil.isNotBlank(shareTarget)) {

				// 微信分享

				if (shareTarget.equals("新浪微博")) {
					resultHandler.sendEmptyMessage(1);
				} else if (shareTarget.equals("微信朋友圈")) {
					trackEvent("UI", "分享", "微信朋友圈", (long) 0);
					shareImageToWechat(1);
				} else if (shareTarget.equals("微信好友")) {
					trackEvent("UI", "分享", "微信朋友", (long) 0);
					shareImageToWechat(0);

				} else if (shareTarget.equals("QQ空间")) {
					shareToQZone();
				}

			} else {
				resultHandler.sendEmptyMessage(1);
			}
		}
	}

	private void shareImageToWechat(int wechatFlag) {
		String url = buildShareUrl();
		ShareSDK.initSDK(this, "YOUR_SHARESDK_APP_KEY");
		// 微信分享参数
		Platform.ShareParams sp = new Platform.ShareParams();
		// Unlike the pre-creation shares in shareToWechatMoments and shareToWechatFriend, this one
		// uses share type 4 and the snapshot's description as both title and text, with the link
		// appended to the text.
		sp.setShareType(4);// 分享类型
		sp.setUrl(url); // 此URL属性适用: 微信
		sp.setImageUrl(PlaybackState.playingTimeUgc.song.bigCover); // 图片来源URL
		sp.setTitle(PlaybackState.playingTimeUgc.desc);// 标题
		sp.setText(PlaybackState.playingTimeUgc.desc + " " + url);

		// 微信朋友圈

		Platform weChatFriend = null;
		// wechatFlag 1 selects the WechatMoments platform; any other value selects the "Wechat"
		// platform.
		if (wechatFlag == 1) {
			weChatFriend = ShareSDK.getPlatform(WechatMoments.NAME);
		} else {
			// 微信好友
			weChatFriend = ShareSDK.getPlatform("Wechat");
		}
		// Each call registers a fresh SharePlatformListener rather than the platformActionListener
		// field.
		weChatFriend.setPlatformActionListener(new SharePlatformListener(this)); // 设置分享事件回调
		weChatFriend.share(sp);// 执行图文分享

		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.hide();
			progressDialog = null;
		}
	}

	/**
	 * 点击编辑按钮跳转到编辑界面。
	 */
	public void showRecordTxtFullScreenHandler(View view) {
		trackEvent("UI", "分享", "进入全屏文字编辑", (long) 0);

		editorLayout.setVisibility(View.GONE);
		InputMethodManager im = (InputMethodManager) this.getSystemService(INPUT_METHOD_SERVICE);
		im.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);

		// The editor is sized to the full screen and placed one screen height down, so it starts
		// just off the bottom edge; toggleFullScreenEditor then slides it up by that height.
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(getScreenMetrics().widthPixels, getScreenMetrics().heightPixels, Gravity.TOP);
		lp.topMargin = getScreenMetrics().heightPixels;
		fullScreenEditorLayout.setLayoutParams(lp);

		toggleFullScreenEditor();

		// Records which step the editor was opened from, so closing or finishing can restore it.
		// From other steps `state` is left unchanged.
		if (state == ShareStep.INIT) {
			state = ShareStep.ON_BIG_EDITOR_FROM_USE_SONGDEX_COVER;
		} else if (state == ShareStep.ON_CUSTOME_IMG_PREVIEW) {
			state = ShareStep.ON_BIG_EDITOR_FROM_USE_CUSTOME_IMG;
		}
	}

	/**
	 * 清除编辑框所有内容的处理函数。
	 */
	public void clearRecordContentHandler(View view) {
		descEditText.setText("");
	}

	/**
	 * 编辑完成的处理函数。
	 */
	public void recordContentEditFinishHandler(View view) {
		// Rejects blank text and text whose StringUtil.byteLength exceeds 280. Only accepted text
		// is shown, stored in playingTimeUgc.desc and closes the editor.
		String text = descEditText.getText().toString();
		if (StringUtil.isBlank(text)) {
			ToastUtils.makeText("你一个字都没有写喔，亲~").show();
		} else if (StringUtil.byteLength(text) > 280) {
			ToastUtils.makeText("非常抱歉，您最多只能输入140个字喔~").show();
		} else {
			editorLayout.setVisibility(View.VISIBLE);
			descTextView.setText(text);
			PlaybackState.playingTimeUgc.desc = text;
			toggleFullScreenEditor();

			if (state == ShareStep.ON_BIG_EDITOR_FROM_USE_SONGDEX_COVER) {
				state = ShareStep.INIT;
			} else if (state == ShareStep.ON_BIG_EDITOR_FROM_USE_CUSTOME_IMG) {
				state = ShareStep.ON_CUSTOME_IMG_PREVIEW;
			}

			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(fullScreenEditorLayout.getWindowToken(), 0);
		}
	}

	// endregion

	// region helpers

	/**
	 * 切换页面底部的菜单。
	 */
	private void toggleBottomSheet(int duration) {
		// Sheet height is 215 dp converted to pixels (at density 2, 430 px). It is recomputed on
		// each call and used in the final layout params.
		final int sheetHeight = (int) (215 * DeviceUtil.getScreenDensity());
		Animation anim;
		if (bottomSheetShown) {
			// Hiding slides by the negated saved margin. At the end the sheet is re-laid out with
			// bottomMargin -sheetHeight, which with Gravity.BOTTOM puts it a full sheet height
			// below the parent's bottom edge.
			anim = new TranslateAnimation(0, 0, 0, -savedBottomMargin);
			anim.setAnimationListener(new Animation.AnimationListener() {
				@Override
				public void onAnimationStart(Animation animation) {}

				@Override
				public void onAnimationEnd(Animation animation) {
					FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, sheetHeight, Gravity.BOTTOM);
					lp.bottomMargin = -sheetHeight;
					bottomSheet.setLayoutParams(lp);
				}

				@Override
				public void onAnimationRepeat(Animation animation) {}
			});
		} else {
			// Showing slides by savedBottomMargin and ends with the sheet laid out at that saved
			// margin.
			anim = new TranslateAnimation(0, 0, 0, savedBottomMargin);
			anim.setAnimationListener(new Animation.AnimationListener() {
				@Override
				public void onAnimationStart(Animation animation) {}

				@Override
				public void onAnimationEnd(Animation animation) {
					FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, sheetHeight, Gravity.BOTTOM);
					lp.bottomMargin = savedBottomMargin;
					bottomSheet.setLayoutParams(lp);
				}

				@Override
				public void onAnimationRepeat(Animation animation) {}
			});
		}

		anim.setDuration(duration);
		anim.setFillAfter(true);
		anim.setFillBefore(true);
		bottomSheet.startAnimation(anim);
		// The flag flips when the animation starts, not when it ends, so a second call during a
		// running slide already sees the new state.
		bottomSheetShown = !bottomSheetShown;
	}

	/**
	 * 切换时光快照图片界面
	 */
	private void toggleShareImageLayout(int duration) {
		final int left = (int) (10 * DeviceUtil.getScreenDensity());
		final int top = (int) (10 * DeviceUtil.getScreenDensity());
		final int headHeight = (int) getResources().getDimension(R.dimen.edit_text_canvas_container_margin_bottom) + top;
		// Preview width is the screen width minus 40 dp; height adds 105 dp for the info strip.
		// Example: width 720 at density 2 gives layoutW = 640 and layoutH = 210 + 640 = 850, with
		// an outer frame of 680 x 890.
		int layoutW = getScreenMetrics().widthPixels - (int) (40 * DeviceUtil.getScreenDensity());
		int layoutH = (int) (105 * DeviceUtil.getScreenDensity()) + layoutW;
		LinearLayout.LayoutParams previewLayoutLp = new LinearLayout.LayoutParams(layoutW, layoutH, Gravity.TOP | Gravity.LEFT);
		previewLayout.setLayoutParams(previewLayoutLp);

		Animation anim = null;
		final FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(layoutW + (int) (20 * DeviceUtil.getScreenDensity()), layoutH + (int) (20 * DeviceUtil.getScreenDensity()),
				Gravity.TOP);
		if (shareImageLayoutShown) {
			// Hiding slides the panel right by the screen width less the 10 dp margin and marks it
			// GONE when the slide ends.
			anim = new TranslateAnimation(0, getScreenMetrics().widthPixels - (int) left, 0, 0);
			anim.setAnimationListener(new Animation.AnimationListener() {
				@Override
				public void onAnimationStart(Animation animation) {}

				@Override
				public void onAnimationEnd(Animation animation) {
					shareImageLayout.setVisibility(View.GONE);
				}

				@Override
				public void onAnimationRepeat(Animation animation) {}
			});
		} else {
			// Showing first parks the panel just past the right edge, slides it left by the screen
			// width minus 10 dp, and at the end replaces the params with full-size ones inset by
			// 10 dp, plus headHeight at the top.
			lp.leftMargin = getScreenMetrics().widthPixels;
			lp.topMargin = left;
			shareImageLayout.setLayoutParams(lp);
			anim = new TranslateAnimation(0, 0 - getScreenMetrics().widthPixels + left, 0, 0);
			anim.setAnimationListener(new Animation.AnimationListener() {
				@Override
				public void onAnimationStart(Animation animation) {
					shareImageLayout.setVisibility(View.VISIBLE);
				}

				@Override
				public void onAnimationEnd(Animation animation) {
					FrameLayout.LayoutParams lpp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.TOP);
					lpp.topMargin = left + headHeight;
					lpp.leftMargin = left;
					lpp.rightMargin = left;
					lpp.bottomMargin = left;
					shareImageLayout.setLayoutParams(lpp);
				}

				@Override
				public void onAnimationRepeat(Animation animation) {}
			});

			// Entering the preview always sets this step, including when called from
			// showCustomImagePreview after a crop.
			state = ShareStep.ON_CUSTOME_IMG_PREVIEW;
		}

		anim.setDuration(duration);
		anim.setFillAfter(true);
		anim.setFillBefore(true);
		shareImageLayout.startAnimation(anim);
		shareImageLayoutShown = !shareImageLayoutShown;
	}

	/**
	 * 切换大编辑界面。
	 */
	private void toggleFullScreenEditor() {
		int w = getScreenMetrics().widthPixels;
		int h = getScreenMetrics().heightPixels;
		Animation inAnim;
		// Hide slides down one screen height and show slides up one; the listeners receive the
		// screen size to apply the end position.
		if (fullScreenEditorShown) {
			inAnim = new TranslateAnimation(0, 0, 0, h);
			inAnim.setAnimationListener(new FullScreenHideListener(this, w, h));
		} else {
			inAnim = new TranslateAnimation(0, 0, 0, -h);
			inAnim.setAnimationListener(new FullScreenShowListener(this, w, h));
		}

		inAnim.setDuration(300);
		inAnim.setFillAfter(true);
		inAnim.setFillBefore(true);
		fullScreenEditorLayout.startAnimation(inAnim);
		fullScreenEditorShown = !fullScreenEditorShown;
	}

	private void cancelShare() {
		trackEvent("UI", "分享", "取消分享", (long) 0);

		// Drops the shared snapshot, so other screens reading PlaybackState.playingTimeUgc see no
		// pending share after cancelling.
		PlaybackState.playingTimeUgc = null;

		try {
			// Removes the last crop output file if one was made; any error during deletion is
			// ignored so finish() still runs.
			if (PlaybackState.cropOutputUri != null) {
				FileUtil.deleteRecursively(PlaybackState.cropOutputUri.getPath());
			}
		} catch (Exception e) {}
		finish();
	}

	/**
	 * 根据屏幕宽度计算内容宽度。
	 */
	private int getContentWidth() {
		// Screen width minus 20 dp; used as the preview image side and, doubled, as the minimum
		// crop output size.
		return getScreenMetrics().widthPixels - (int) (20 * DeviceUtil.getScreenDensity());
	}

	/**
	 * 修剪图片。
	 */
	private void cropImage() {
		// Output side is the larger of twice the content width and the source's longer side.
		// Example: content width 680 gives 1360; a 3000 x 2000 source raises it to 3000, while a
		// 1000 x 800 source keeps 1360.
		int expectFinalSize = getContentWidth() * 2;
		int finalSize = expectFinalSize;
		if (PlaybackState.sourceImageUri != null) {
			// The source is decoded only to measure it and is recycled at once; if it cannot be
			// loaded, the doubled content width is used.
			Bitmap bm = BitmapUtil.loadBitmap(PlaybackState.sourceImageUri);
			if (bm != null) {
				int realSize = bm.getWidth() > bm.getHeight() ? bm.getWidth() : bm.getHeight();
				finalSize = realSize > expectFinalSize ? realSize : expectFinalSize;
				bm.recycle();
			}
		}

		// Square 1:1 crop written as PNG to cropOutputUri rather than returned in the intent; the
		// result comes back as request code 3.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(PlaybackState.sourceImageUri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", finalSize);
		intent.putExtra("outputY", finalSize);
		intent.putExtra("scale", true);
		intent.putExtra("scaleUpIfNeeded", true);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, PlaybackState.cropOutputUri);
		intent.putExtra("return-data", false);
		intent.putExtra("outputFormat", Bitmap.CompressFormat.PNG.toString());
		intent.putExtra("noFaceDetection", true);
		startActivityForResult(intent, 3);
	}

	private void showCustomImagePreview() {
		if (bottomSheetShown) {
			toggleBottomSheet(0);
		}

		// Loads the crop output; bm is only dereferenced when getContentWidth is not positive.
		Bitmap bm = BitmapUtil.loadBitmap(PlaybackState.cropOutputUri);
		int bmWidth = getContentWidth();
		bmWidth = bmWidth > 0 ? bmWidth : bm.getWidth();
		LinearLayout.LayoutParams previewImageLp = new LinearLayout.LayoutParams(bmWidth, bmWidth);
		previewImageLp.gravity = Gravity.TOP | Gravity.LEFT;
		previewImageView.setScaleType(ImageView.ScaleType.FIT_XY);
		previewImageView.setLayoutParams(previewImageLp);
		previewImageView.setImageBitmap(bm);

		// The 80 dp top bar is pulled up 85 dp, so it overlays the lower part of the image above
		// it.
		LinearLayout.LayoutParams previewTopBarLp = new LinearLayout.LayoutParams(bmWidth, (int) (80 * DeviceUtil.getScreenDensity()));
		previewTopBarLp.topMargin = -(int) (85 * DeviceUtil.getScreenDensity());
		previewTopBarLp.gravity = Gravity.CENTER_VERTICAL | Gravity.LEFT;
		previewTopBar.setLayoutParams(previewTopBarLp);
		previewTopBar.setBackgroundColor(Color.TRANSPARENT);

		LinearLayout.LayoutParams previewBottomBarLp = new LinearLayout.LayoutParams(bmWidth, (int) (5 * DeviceUtil.getScreenDensity()));
		previewBottomBarLp.topMargin = 0;
		previewBottomBarLp.gravity = Gravity.CENTER_VERTICAL | Gravity.LEFT;
		previewBottomBar.setLayoutParams(previewBottomBarLp);
		previewBottomBar.setBackgroundColor(Color.TRANSPARENT);

		// The container is sized to the same square as the image, so the captured drawing cache in
		// finishShareHandler matches the image size.
		LinearLayout previewImageContainer = (LinearLayout) previewLayout.findViewById(R.id.preview_time_ugc_layout);
		LinearLayout.LayoutParams previewImageContainerLp = new LinearLayout.LayoutParams(bmWidth, bmWidth);
		previewImageContainerLp.gravity = Gravity.TOP | Gravity.LEFT;
		previewImageContainer.setLayoutParams(previewImageContainerLp);

		previewInfoLayout.setVisibility(View.VISIBLE);

		previewDateTextView.setText(DateUtils.formatDate(new Date()));
		previewSceneNameTextView.setText(PlaybackState.playingTimeUgc.scene.getNameByLanguage());
		previewSongNameTextView.setText(PlaybackState.playingTimeUgc.song.name);
		previewArtistNameTextView.setText(PlaybackState.playingTimeUgc.song.artistName);
		previewCoverImageView.setImageBitmap(PlaybackState.getCachedCoverBackup());

		// Runs last, after every view is sized and filled, and moves `state` to
		// ON_CUSTOME_IMG_PREVIEW.
		toggleShareImageLayout(300);
	}

	/**
	 * 关闭编辑页面
	 */
	private void closeTextEditor() {
		// Closes without saving: descEditText keeps whatever was typed, but desc and descTextView
		// keep their earlier value.
		editorLayout.setVisibility(View.VISIBLE);
		toggleFullScreenEditor();
		if (state == ShareStep.ON_BIG_EDITOR_FROM_USE_SONGDEX_COVER) {
			state = ShareStep.INIT;
		} else if (state == ShareStep.ON_BIG_EDITOR_FROM_USE_CUSTOME_IMG) {
			state = ShareStep.ON_CUSTOME_IMG_PREVIEW;
		}

		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(fullScreenEditorLayout.getWindowToken(), 0);
	}

	/**
	 * 应用主题色。
	 */
	private void applyThemeColors() {
		dateTextView.setTextColor(PlaybackState.playingTimeUgc.primaryTextColor);
		sceneNameTextView.setTextColor(PlaybackState.playingTimeUgc.primaryTextColor);
		previewDateTextView.setTextColor(PlaybackState.playingTimeUgc.primaryTextColor);
		previewSceneNameTextView.setTextColor(PlaybackState.playingTimeUgc.primaryTextColor);
		songNameTextView.setTextColor(PlaybackState.playingTimeUgc.primaryTextColor);
		artistNameTextView.setTextColor(PlaybackState.playingTimeUgc.primaryTextColor);

		rootLayout.setBackgroundColor(PlaybackState.playingTimeUgc.backgroundColor);

		// Both gradients run from the snapshot background colour to 0, which is fully transparent;
		// the preview top bar fades upward from its bottom edge.
		GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[] { PlaybackState.playingTimeUgc.backgroundColor, 0 });
		gradientDrawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
		gradientDrawable.setGradientRadius(30);
		backgroundImageView.setBackgroundDrawable(gradientDrawable);

		previewBottomBar.setBackgroundColor(PlaybackState.playingTimeUgc.backgroundColor);
		previewLayout.setBackgroundColor(PlaybackState.playingTimeUgc.backgroundColor);

		GradientDrawable previewTopGradientDrawable = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, new int[] { PlaybackState.playingTimeUgc.backgroundColor, 0 });
		previewTopGradientDrawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
		previewTopGradientDrawable.setGradientRadius(30);
		previewTopBar.setBackgroundDrawable(previewTopGradientDrawable);
	}

	/**
	 * 创建拍照图片的随机uri
	 */
	private Uri createImageUri() {
		return Uri.parse("file://" + StoragePathManager.getInstance().getDcimDir() + createImageFileName());
	}

	/**
	 * 在图片目录下创建随机图片uri
	 */
	private Uri createCroppedImageUri() {
		return Uri.parse("file://" + StoragePathManager.getInstance().getImageDir() + createImageFileName());
	}

	/**
	 * 生成文件名：前缀_[年月日]_[时分秒]_[随机数].png
	 */
	private String createImageFileName() {
		String imageTime = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
		// Names follow share_image_<yyyyMMdd>_<HHmmss>_<n>.png with n from 0 to 999, so two names
		// made in the same second differ only by that random part.
		return String.format("share_image_%s_%d.png", imageTime, randomInt(1000));
	}

	/**
	 * 根据内容uri获取文件路径uri
	 */
	private Uri getRealPathUri(Uri contentUri) {
		if (contentUri != null) {
			// managedQuery ties the cursor's lifetime to this activity. The DATA column holds the
			// file path that is turned into a file URI.
			Cursor cursor = managedQuery(contentUri, new String[] { MediaStore.Images.Media.DATA }, null, null, null);
			int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
			cursor.moveToFirst();

			return Uri.parse("file://" + cursor.getString(columnIndex));
		}
		return null;
	}

	/**
	 * 回到初始界面
	 */
	private void backToMain() {
		backButton.setVisibility(View.VISIBLE);
		// Called while the sheet is shown, so this slides it away over 300 ms and brings the back
		// button back.
		toggleBottomSheet(300);

		state = ShareStep.INIT;
	}

	/**
	 * 获得一个介于0和到n之间的随机数。
	 * 该方法所生成的是伪随机数。
	 */
	private int randomInt(int n) {
		// nextInt(n) returns 0 to n - 1 and throws IllegalArgumentException when n is not
		// positive; a new Random is created on each call.
		return new Random().nextInt(n);
	}

	final String getResourceString(int resId) {
		return getResources().getString(resId);
	}

	@Override
	protected int getLayoutId() {
		// Returns 0; onInitData sets the content view itself with R.layout.share.
		return 0;
	}

	// end of region helpers

}
