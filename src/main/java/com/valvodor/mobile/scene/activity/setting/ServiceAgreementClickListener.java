/*
 * Opens the service agreement page, loaded from Service.html, through AboutActivity.openPage
 * whenever its view is clicked.
 */
package com.valvodor.mobile.scene.activity.setting;

import android.view.View;

class ServiceAgreementClickListener implements View.OnClickListener {

	final AboutActivity activity;

	ServiceAgreementClickListener(AboutActivity a) {
		activity = a;
	}

	@Override
	public void onClick(View v) {
		activity.openPage("服务协议", "Service.html");
	}
}
