/*
 * Builds an HTML feedback body from the user's text plus a gray footer of contact, app version,
 * network type, Android version and device info, sends it, and reports 1 or 0 to the activity's
 * resultHandler.
 */
package com.valvodor.mobile.scene.activity.setting;

import android.os.Build;

import com.valvodor.mobile.scene.api.SceneApi;
import com.valvodor.mobile.scene.util.SceneUtil;
import com.valvodor.mobile.scene.util.net.NetworkUtil;
import com.valvodor.mobile.scene.util.text.StringUtil;

final class FeedbackSubmitTask implements Runnable {

	final FeedbackActivity activity;
	private final String content;
	private final String contact;
	private final String qq;

	FeedbackSubmitTask(FeedbackActivity activity, String c, String contact, String qq) {
		this.activity = activity;

		content = c;
		this.contact = contact;
		this.qq = qq;
	}

	@Override
	public void run() {

		StringBuilder sb = new StringBuilder();
		sb.append(content).append("<br><br><span style='color:gray;'>");

		sb.append("联系方式:");
		if (!StringUtil.isBlankOrNull(contact)) {
			sb.append(contact);
		} else {
			// A blank contact is written as a "none" placeholder so the contact label is never
			// left empty.
			sb.append("(无)");
		}

		if (!StringUtil.isBlankOrNull(qq)) {
			sb.append("QQ:" + qq);
		}

		sb.append("&nbsp;&nbsp;APP版本:");
		sb.append(SceneUtil.getVersionName());

		sb.append("&nbsp;&nbsp;网络类型:");
		int type = NetworkUtil.getActiveNetworkType();
		// Types 1 and 0 match Android's wifi and mobile connection constants; any other type is
		// written as the raw number.
		if (type == 1) {
			sb.append("WIFI");
		} else if (type == 0) {
			sb.append("MOBILE");
		} else {
			sb.append(type);
		}

		sb.append("&nbsp;&nbsp;Android版本:").append(Build.VERSION.RELEASE)
				.append(activity.getDeviceInfo()).append("</span>");

		boolean success = SceneApi.sendRadioFeedback(sb.toString());
		activity.resultHandler.sendEmptyMessage(success ? 1 : 0);
	}
}
