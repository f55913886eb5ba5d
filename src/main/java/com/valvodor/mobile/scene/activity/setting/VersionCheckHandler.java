/*
 * Handles the reply to a version check for AboutActivity. It first closes the activity's progress
 * dialog if it is showing. It then compares the activity's version string, parsed by
 * FeedApi.parseIntIgnoringDots, with the installed version code. When the reported version is
 * higher, it shows a download confirmation and writes the version into the about screen.
 */
package com.valvodor.mobile.scene.activity.setting;

import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

import com.valvodor.mobile.scene.R;
import com.valvodor.mobile.scene.component.ui.ConfirmDialog;
import com.valvodor.mobile.scene.util.FeedApi;
import com.valvodor.mobile.scene.util.SceneUtil;
import com.valvodor.mobile.scene.util.text.StringUtil;

class VersionCheckHandler
  extends Handler {
  final AboutActivity activity;
  
  VersionCheckHandler(AboutActivity aboutActivity) {
    this.activity = aboutActivity;
  }
  
  @Override
  public void handleMessage(Message message) {
    super.handleMessage(message);
    if ((this.activity.progressDialog != null) && (this.activity.progressDialog.isShowing())) {
      try {
        this.activity.progressDialog.dismiss();
      } catch (Exception e) {}
    }
    int currentVersion = SceneUtil.getVersionCode();
    int latestVersion = FeedApi.parseIntIgnoringDots(this.activity.version);
    // The dialog and label appear only when a non-blank version parses above the installed code;
    // errors while showing the dialog are ignored, so the label is still set.
    if ((!StringUtil.isBlankOrNull(this.activity.version)) && (latestVersion > currentVersion)) {
      ConfirmDialog dialog = new DownloadConfirmDialog(this, this.activity, R.style.ConfirmDialogStyle);
      dialog.message = this.activity.getResources().getString(R.string.new_version_ticker_text);
      dialog.title = "版本更新";
      try {
        dialog.show();
      } catch (Exception e) {}
      TextView versionText = (TextView)this.activity.findViewById(R.id.about_activity_new_version);
      versionText.setText("发现新版本：" + this.activity.version);
    }
  }
}
