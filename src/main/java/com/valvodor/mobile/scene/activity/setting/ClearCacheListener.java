/*
 * Confirms a cache clear: shows a progress dialog and starts ClearCacheThread with keepCount,
 * where zero or less selects a full cleanup.
 */
package com.valvodor.mobile.scene.activity.setting;

import android.app.ProgressDialog;
import android.content.DialogInterface;

final class ClearCacheListener implements DialogInterface.OnClickListener {

	final SettingActivityFragment fragment;
	private final int keepCount;

	ClearCacheListener(SettingActivityFragment f, int i) {
		fragment = f;
		keepCount = i;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {

		// Indeterminate and not cancelable, so the user waits while the thread runs.
		fragment.progressDialog = ProgressDialog.show(
			fragment.getActivity(), "", "正在清除缓存，请耐心等待...", true, false);

		new ClearCacheThread(this, keepCount).start();
	}
}
