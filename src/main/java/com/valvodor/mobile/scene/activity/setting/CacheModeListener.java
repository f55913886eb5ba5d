/*
 * Dialog button handler that shows a loading dialog, then submits a cache task reporting to the
 * fragment's cacheHandler, choosing which CachePrefs call by the enable flag.
 */
package com.valvodor.mobile.scene.activity.setting;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.valvodor.mobile.scene.util.CachePrefs;

final class CacheModeListener implements DialogInterface.OnClickListener {

	final SettingActivityFragment fragment;
	private final boolean enable;
	private final Context context;

	CacheModeListener(SettingActivityFragment f, boolean b, Context c) {
		fragment = f;
		enable = b;
		context = c;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {


		// The fragment's shared progressDialog field holds this dialog, and BusyResetHandler
		// closes that field's dialog when it gets a message.
		fragment.progressDialog = ProgressDialog.show(
			fragment.getActivity(),
			"", "数据加载中...");

		if (enable) {
			CachePrefs.submitTaskWithHandler(fragment.cacheHandler, context);
		} else {
			CachePrefs.submitTask(fragment.cacheHandler, context);
		}

		dialog.dismiss();
	}
}
