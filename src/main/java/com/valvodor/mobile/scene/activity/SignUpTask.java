/*
 * AsyncTask run for CreateAccountActivity: onPreExecute puts up a blocking dialog, doInBackground
 * calls UserApi.createAccount, and onPostExecute takes the dialog down and reads the reply. It
 * shares the activity's progressDialog field, so any older dialog is dismissed before a new one
 * takes the field.
 */
package com.valvodor.mobile.scene.activity;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.view.View;

import com.valvodor.mobile.scene.R;
import com.valvodor.mobile.scene.api.UserApi;
import com.valvodor.mobile.scene.api.request.ApiResult;
import com.valvodor.mobile.scene.api.request.ResultParser;
import com.valvodor.mobile.scene.component.ui.ToastUtils;
import com.valvodor.mobile.scene.util.text.StringUtil;

import java.util.Map;

/**
 * 注册账号; params are email, password and nickname. A successful reply swaps the form for the
 * success panel, whose button finishes the screen.
 */
class SignUpTask extends AsyncTask<String, Void, String> {

	final CreateAccountActivity activity;

	SignUpTask(final CreateAccountActivity activity) {
		this.activity = activity;
	}

	@Override
	protected String doInBackground(final String... args) {
		// With fewer than three arguments no request is made, and the resulting null reaches
		// onPostExecute as a connection failure.
		if (args.length < 3) {
			return null;
		}
		return UserApi.createAccount(args[0], args[1], args[2]);
	}

	@Override
	protected void onPostExecute(final String response) {
		if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
			try {
				// Exceptions from dismiss, such as a window that is already gone, are ignored so
				// that the reply is still handled.
				activity.progressDialog.dismiss();
			} catch (final Exception ex) {
			}
		}
		// A blank reply, or a parse that yields null, ends with the connection-failed toast.
		final ApiResult result = StringUtil.isBlankOrNull(response) ? null : ResultParser.parseResult(response);
		if (result == null) {
			ToastUtils.makeText(R.string.connect_server_failed).show();
			return;
		}
		final Map<String, Object> values = result.getValues();
		final String message = values == null ? null : (String) values.get("message");
		// The server's message is shown whether or not the result is a success.
		if (message != null) {
			ToastUtils.showToast(message);
		}
		if (ResultParser.isSuccess(result)) {
			activity.findViewById(R.id.create_account_register_ll).setVisibility(View.GONE);
			activity.findViewById(R.id.create_account_success_info).setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected void onPreExecute() {
		if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
			try {
				activity.progressDialog.dismiss();
			} catch (final Exception e) {
			}
		}
		// Indeterminate and not cancelable, so the user waits for the reply.
		activity.progressDialog = ProgressDialog.show(activity, "", "正在注册...", true, false);
	}
}
