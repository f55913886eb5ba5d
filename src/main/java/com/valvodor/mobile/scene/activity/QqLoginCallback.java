/*
 * Listener for the QQ auth request that hands both outcomes to ShareActivity.resultHandler as
 * empty messages.
 */
package com.valvodor.mobile.scene.activity;

import com.valvodor.mobile.qq.auth.QQAuthHelper;
import com.valvodor.mobile.qq.auth.QQRequestListener;

import org.json.JSONObject;

/**
 * QQ登录回调: keeps the token for the QZone share and posts 9 (bound) or 10 (failed, closes).
 */
class QqLoginCallback extends QQRequestListener {

	final ShareActivity activity;

	QqLoginCallback(final ShareActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onComplete(final JSONObject response, final Object state) {
		// Stored before message 9 is posted, so the login result is already saved when the handler
		// runs.
		QQAuthHelper.saveLoginResult(response);
		activity.resultHandler.sendEmptyMessage(9);
	}

	@Override
	public void onUnknownException(final Exception e, final Object state) {
		// The parent's handling runs first, then 10 is posted.
		super.onUnknownException(e, state);
		activity.resultHandler.sendEmptyMessage(10);
	}
}
