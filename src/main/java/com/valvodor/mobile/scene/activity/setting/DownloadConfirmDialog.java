/*
 * Confirmation dialog offering the new version: confirming opens its download URL in whatever app
 * handles a view intent, cancelling just closes it.
 */
package com.valvodor.mobile.scene.activity.setting;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.valvodor.mobile.scene.component.ui.ConfirmDialog;
import com.valvodor.mobile.scene.util.SceneUtil;

class DownloadConfirmDialog extends ConfirmDialog {

	final VersionCheckHandler handler;

	DownloadConfirmDialog(VersionCheckHandler versionCheckHandler,
			Context context, int height) {
		super(context, height);
		handler = versionCheckHandler;
	}

	@Override
	public void onConfirm() {

		dismiss();
		// The URL is built from the version string VersionLoader stored; any exception, such as no
		// app able to open it, is swallowed.
		try {
			Intent intent = new Intent("android.intent.action.VIEW",
					Uri.parse(SceneUtil.getDownloadUrl(handler.activity.version)));
			handler.activity.startActivity(intent);
		} catch (Exception e) {
		}
	}

	@Override
	public void onCancel() {
		dismiss();
	}

}
