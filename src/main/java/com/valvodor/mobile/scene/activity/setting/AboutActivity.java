/*
 * About screen built on BaseActivity's hooks: getLayoutId supplies the layout, and onAfterCreate
 * shows the version and sets four click listeners that each hold this activity. The update row
 * leads to checkVersion, which opens a progress dialog and runs VersionLoader on a plain thread.
 * VersionCheckHandler is created with the activity and handles the result on the UI thread, and
 * the server's version is kept in version. The agreement and contact rows open pages through
 * openPage.
 */
package com.valvodor.mobile.scene.activity.setting;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.valvodor.mobile.scene.R;
import com.valvodor.mobile.scene.activity.base.BaseActivity;
import com.valvodor.mobile.scene.util.DialogUtil;
import com.valvodor.mobile.scene.util.SceneUtil;

/**
 * About screen: app version, update check against the server, service agreement and contact
 * pages from the assets.
 */
public class AboutActivity extends BaseActivity {
	ProgressDialog progressDialog;
	/** Latest version name from the server, written by VersionLoader. */
	String version;
	Handler versionHandler = new VersionCheckHandler(this);

	public static void start(Context context) {
		Intent intent = new Intent(context, AboutActivity.class);
		// NEW_TASK lets callers start the screen from a context that is not an activity.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	@Override
	protected View getRootView() {
		return findViewById(R.id.about_root);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.about_activity;
	}

	@Override
	protected void onAfterCreate() {
		setTitle2(R.string.about_us);
		((TextView) findViewById(R.id.about_version_tv)).setText("V" + SceneUtil.getVersionName());
		findViewById(R.id.about_activity_logo).setOnClickListener(new HeapInfoClickListener(this));
		findViewById(R.id.about_activity_update_layout).setOnClickListener(new CheckVersionClickListener(this));
		findViewById(R.id.ll_about_activity_license_aggrement).setOnClickListener(new ServiceAgreementClickListener(this));
		findViewById(R.id.ll_about_activity_contacts).setOnClickListener(new ContactClickListener(this));
	}

	void checkVersion() {
		// This overload is not cancelable, so the dialog stays up until something dismisses it
		// through progressDialog.
		progressDialog = ProgressDialog.show(this, "", "正在检查新版本...");
		new Thread(new VersionLoader(this)).start();
	}

	/**
	 * Shows an asset page (file under assets/) in a dialog with the given title.
	 */
	void openPage(String title, String file) {
		WebView webView = new WebView(this);
		webView.loadUrl("file:///android_asset/" + file);
		// The null listener means OK only closes the dialog.
		DialogUtil.createAlertDialogBuilder(this).setTitle(title).setView(webView)
				.setPositiveButton(R.string.ok, null).create().show();
	}
}
