/*
 * Opens the contact page, loaded from Contact.html, through AboutActivity.openPage whenever its
 * view is clicked.
 */
package com.valvodor.mobile.scene.activity.setting;

import android.view.View;

class ContactClickListener implements View.OnClickListener {

	final AboutActivity activity;

	ContactClickListener(AboutActivity a) {
		activity = a;
	}

	@Override
	public void onClick(View v) {
		activity.openPage("联系美乐", "Contact.html");
	}

}
