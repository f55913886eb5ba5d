/*
 * Sends a password-recovery request for the first argument off the main thread and shows the
 * server's message as a toast. onPreExecute replaces any showing progress dialog on the activity
 * with a new non-cancelable one. onPostExecute dismisses that dialog before it reads the reply.
 */
package com.valvodor.mobile.scene.activity;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.valvodor.mobile.scene.api.UserApi;
import com.valvodor.mobile.scene.api.request.ApiResult;
import com.valvodor.mobile.scene.api.request.ResultParser;
import com.valvodor.mobile.scene.component.ui.ToastUtils;
import com.valvodor.mobile.scene.util.text.StringUtil;

import java.util.Map;

/**
 * 取回密码.
 */
class ForgotPasswordTask extends AsyncTask<String, Void, String> {

	final ForgotPasswordActivity activity;

	ForgotPasswordTask(final ForgotPasswordActivity activity) {
		this.activity = activity;
	}

	/**
	 * 发送取回密码的请求
	 */
	protected String requestPassword(final String... args) {
		// With no argument nothing is sent, and the null result only closes the dialog.
		if (args.length < 1) {
			return null;
		}
		final String result = UserApi.forgotPassword(args[0]);
		return result;
	}

	// 显示取回密码的结果
	protected void showPasswordResult(final String response) {
		// The dialog is closed before the early returns, so a blank or unparsable reply still
		// removes it.
		if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
			try {
				activity.progressDialog.dismiss();
			} catch (final Exception ex) {
			}
		}
		if (StringUtil.isBlankOrNull(response)) {
			return;
		}
		final ApiResult result = ResultParser.parseResult(response);
		if (result == null) {
			return;
		}
		final Map<String, Object> values = result.getValues();
		if (values == null) {
			return;
		}
		// A parsed reply without a message value shows no feedback.
		final String message = (String) values.get("message");
		if (message != null) {
			ToastUtils.showToast(message);
		}
	}

	@Override
	protected String doInBackground(final String... args) {
		return requestPassword(args);
	}

	@Override
	protected void onPostExecute(final String result) {
		showPasswordResult(result);
	}

	@Override
	protected void onPreExecute() {
		if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
			try {
				activity.progressDialog.dismiss();
			} catch (final Exception e) {
			}
		}
		activity.progressDialog = ProgressDialog
				.show(activity, "", "正在找回密码...", true, false);
	}
}
