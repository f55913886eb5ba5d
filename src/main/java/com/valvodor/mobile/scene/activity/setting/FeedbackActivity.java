/*
 * Feedback form. The send handler reads the three fields and rejects blank content with a toast.
 * Otherwise it opens a progress dialog and runs FeedbackSubmitTask on a new thread. The result
 * comes back on the UI thread through FeedbackResultHandler, which holds this activity and shares
 * progressDialog with it.
 */
package com.valvodor.mobile.scene.activity.setting;

import android.app.ProgressDialog;
import android.os.Build;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;

import com.valvodor.mobile.scene.R;
import com.valvodor.mobile.scene.activity.base.BaseActivity;
import com.valvodor.mobile.scene.component.ui.ToastUtils;
import com.valvodor.mobile.scene.util.text.StringUtil;

/**
 * Feedback form: content, e-mail and QQ; send posts it to the server (radio.feedBack).
 */
public class FeedbackActivity extends BaseActivity {
	ProgressDialog progressDialog;
	Handler resultHandler = new FeedbackResultHandler(this);

	@Override
	protected View getRootView() {
		return findViewById(R.id.feedback_root);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.feedback_activity;
	}

	@Override
	protected void onAfterCreate() {
		setTitle2(R.string.feedback);
	}

	/** Device details appended to the feedback body. */
	String getDeviceInfo() {
		// The leading &nbsp; entities are HTML, so they show as spaces only where the body is read
		// as HTML.
		return "&nbsp;&nbsp;机型:" + Build.MANUFACTURER + " " + Build.MODEL;
	}

	/** The send button (android:onClick in the layout). */
	public void sendFeedback(View view) {
		String content = ((EditText) findViewById(R.id.feedback_content_et)).getText().toString();
		// Only the content is required; email and QQ may be empty and are passed on exactly as
		// typed.
		if (StringUtil.isBlankOrNull(content)) {
			ToastUtils.showToast("请写下您的意见或建议");
			return;
		}
		String email = ((EditText) findViewById(R.id.feedback_from_email)).getText().toString();
		String qq = ((EditText) findViewById(R.id.feedback_from_qq)).getText().toString();
		progressDialog = ProgressDialog.show(this, "", "正在提交...");
		new Thread(new FeedbackSubmitTask(this, content, email, qq)).start();
	}
}
