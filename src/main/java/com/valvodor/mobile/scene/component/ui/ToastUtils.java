package com.valvodor.mobile.scene.component.ui;

import android.widget.Toast;

import com.valvodor.mobile.scene.SceneApp;

/**
 * Short toasts over the application context. The make/info/warn-style names return the Toast for
 * the caller to show; the show-style names show it at once.
 */
public class ToastUtils {

	public static Toast makeText(CharSequence text) {
		return Toast.makeText(SceneApp.getInstance().getAppContext(), text, Toast.LENGTH_SHORT);
	}

	public static Toast makeText(int resId) {
		return makeText(SceneApp.getInstance().getAppContext().getText(resId));
	}

	public static void showToast(CharSequence text) {
		makeText(text).show();
	}

	public static void showToast(int resId) {
		makeText(resId).show();
	}

	// The screens call the same toast under these names; none changes how it looks.
	public static Toast make(CharSequence text) { return makeText(text); }
	public static Toast makeToast(CharSequence text) { return makeText(text); }
	public static Toast makeToast(int resId) { return makeText(resId); }
	public static Toast makeWarning(CharSequence text) { return makeText(text); }
	public static Toast makeWarning(int resId) { return makeText(resId); }
	public static Toast makeErrorToast(CharSequence text) { return makeText(text); }
	public static Toast makeSuccessToast(CharSequence text) { return makeText(text); }
	public static Toast makeInfo(CharSequence text) { return makeText(text); }
	public static Toast info(CharSequence text) { return makeText(text); }
	public static Toast error(CharSequence text) { return makeText(text); }
	public static Toast warn(CharSequence text) { return makeText(text); }
	public static Toast warn(int resId) { return makeText(resId); }
	public static Toast warning(CharSequence text) { return makeText(text); }
	public static Toast notice(CharSequence text) { return makeText(text); }
	public static Toast success(CharSequence text) { return makeText(text); }
	public static Toast toast(CharSequence text) { return makeText(text); }

	public static void toast(int resId) { showToast(resId); }
	public static void show(CharSequence text) { showToast(text); }
	public static void show(int resId) { showToast(resId); }
	public static void showText(CharSequence text) { showToast(text); }
	public static void showTip(CharSequence text) { showToast(text); }
	public static void showHint(CharSequence text) { showToast(text); }
	public static void showMessage(int resId) { showToast(resId); }
}
