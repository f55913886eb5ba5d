/*
 * Builds LENGTH_SHORT toasts on SceneApp's application context, so no activity is needed. The
 * resource overloads resolve the text first and then share the CharSequence path.
 */
package com.valvodor.mobile.scene.component.ui;

import android.widget.Toast;

import com.valvodor.mobile.scene.SceneApp;

/**
 * Short toasts over the application context: makeText returns the Toast for the caller to show,
 * showToast shows it at once.
 */
public class ToastUtils {

	public static Toast makeText(CharSequence text) {
		return Toast.makeText(SceneApp.getInstance().getAppContext(), text, Toast.LENGTH_SHORT);
	}

	public static Toast makeText(int resId) {
		// getText keeps any styling in the string resource.
		return makeText(SceneApp.getInstance().getAppContext().getText(resId));
	}

	public static void showToast(CharSequence text) {
		makeText(text).show();
	}

	public static void showToast(int resId) {
		makeText(resId).show();
	}
}
