/*
 * Cancel button of the cache-limit warning; it only closes the dialog, so nothing is deleted and
 * no new limit is requested.
 */
package com.valvodor.mobile.scene.activity.setting;

import android.content.DialogInterface;

class ClearCacheCancelListener implements DialogInterface.OnClickListener {

	final ClearCacheConfirmListener owner;

	ClearCacheCancelListener(ClearCacheConfirmListener listener) {
		owner = listener;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

}
