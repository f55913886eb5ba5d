/*
 * On any message, clears the fragment's busy flag and closes its progress dialog if one is
 * showing.
 */
package com.valvodor.mobile.scene.activity.setting;

import android.os.Handler;
import android.os.Message;

final class BusyResetHandler extends Handler {
	final SettingActivityFragment fragment;

	BusyResetHandler(SettingActivityFragment f) {
		fragment = f;
	}

	@Override
	public void handleMessage(Message msg) {
		fragment.busy = false;
		if ((fragment.progressDialog != null)
				&& (fragment.progressDialog.isShowing())) {
			// Any exception from dismiss is swallowed, so the handler never throws from here.
			try {
				fragment.progressDialog.dismiss();
			} catch (Exception e) {

			}
		}
	}
}
