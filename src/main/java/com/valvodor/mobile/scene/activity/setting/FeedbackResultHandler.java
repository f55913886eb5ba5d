/*
 * Receives FeedbackSubmitTask's result: closes the progress dialog, then what 1 shows a success
 * toast and closes the feedback screen, while any other value shows a failure toast.
 */
package com.valvodor.mobile.scene.activity.setting;

import android.os.Handler;
import android.os.Message;

import com.valvodor.mobile.scene.component.ui.ToastUtils;

class FeedbackResultHandler extends Handler {

	final FeedbackActivity activity;

	FeedbackResultHandler(FeedbackActivity a) {
		activity = a;
	}

	@Override
	public void handleMessage(Message msg) {
		if ((activity.progressDialog != null)
				&& (activity.progressDialog.isShowing())) {
			try {
				activity.progressDialog.dismiss();
			} catch (Exception e) {

			}
		}

		if (msg.what == 1) {
			ToastUtils.makeText("提交成功，感谢您的反馈 :)").show();
		} else {
			ToastUtils
					.makeText("提交失败, 请稍后重试 :(").show();
		}

		// On failure the activity stays open so the user can submit again.
		if (msg.what == 1) {
			activity.finish();
		}
	}

}
