/*
 * Confirm button of the cache-limit warning: shows a progress dialog, starts ClearCacheWorker with
 * the cached count and new limit, then closes the warning.
 */
package com.valvodor.mobile.scene.activity.setting;

import android.app.ProgressDialog;
import android.content.DialogInterface;

class ClearCacheOkListener implements DialogInterface.OnClickListener {

	final ClearCacheConfirmListener owner;
	private final int cachedCount;
	private final int limit;

	ClearCacheOkListener(ClearCacheConfirmListener owner, int count, int limit) {
		this.owner = owner;
		this.cachedCount = count;
		this.limit = limit;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {

		// A failure to show the dialog is ignored so the worker still starts.
		try {
			owner.fragment.progressDialog = ProgressDialog.show(owner.fragment.getActivity(), "", "正在调整歌曲", true, false);
		} catch (Exception e) {
		}

		new ClearCacheWorker(this, cachedCount, limit).start();

		dialog.dismiss();
	}

}
