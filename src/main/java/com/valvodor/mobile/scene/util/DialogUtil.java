/*
 * Builds the app's dialogs and converts colors to and from an "r,g,b,alpha" text form.
 * createAlertDialogBuilder is the common starting point here and in CachePrefs. showAlertDialog
 * adds a login prompt that first checks the network. showOptionDialog inflates a four-row layout
 * whose rows report indexes 0 to 3 to an IndexListener and then dismiss the dialog.
 */
package com.valvodor.mobile.scene.util;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Locale;

import com.valvodor.mobile.scene.R;
import com.valvodor.mobile.scene.SceneApp;
import com.valvodor.mobile.scene.component.ui.ToastUtils;
import com.valvodor.mobile.scene.util.net.NetworkUtil;
import com.valvodor.mobile.scene.util.device.DeviceUtil;
import com.valvodor.mobile.scene.util.text.StringUtil;

public class DialogUtil {

	/**
	 * Expects exactly "r,g,b,a" with integer channels 0–255 and a fractional alpha, with no
	 * spaces. "255,0,0,0.5" gives argb(127,255,0,0), because 0.5*255 = 127.5 truncates to 127.
	 * Fewer than four parts throws ArrayIndexOutOfBoundsException, and non-numeric parts throw
	 * NumberFormatException.
	 */
	public static int parseColor(String strColor) {
		String[] rgb = strColor.split(",");
		int r = Integer.parseInt(rgb[0]);
		int g = Integer.parseInt(rgb[1]);
		int b = Integer.parseInt(rgb[2]);
		float a = Float.parseFloat(rgb[3]);
		return Color.argb((int) (a * 255), r, g, b);
	}

	/**
	 * On Android 4 or later the builder gets THEME_HOLO_DARK and the theme's dialog icon; older
	 * versions get a default builder.
	 */
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public static AlertDialog.Builder createAlertDialogBuilder(
			Context context) {
		if (DeviceUtil.isAndroid4OrLater()) {
			AlertDialog.Builder dlgBuilder = new AlertDialog.Builder(
					context,
					AlertDialog.THEME_HOLO_DARK);
			dlgBuilder
					.setIconAttribute(android.R.attr.dialogIcon);
			return dlgBuilder;
		} else {
			return new AlertDialog.Builder(context);
		}
	}

	/**
	 * Display an alert dialog that offers to go to the login page
	 * 
	 * @param tips
	 *            The tip be diplayed
	 */
	public static void showAlertDialog(Context context, String tips,
			boolean scrollup) {
		// A null context returns silently, but blank tips throws IllegalArgumentException naming
		// the context's class, and this check runs before the network check.
		if (context == null) {
			return;
		}
		if (StringUtil.isBlank(tips)) {
			throw new IllegalArgumentException("提示语不能为空|"
					+ context.getClass().getName());
		}
		// When offline, only a toast is shown and no dialog appears.
		if (!NetworkUtil.isNetworkConnected()) {
			ToastUtils.showToast(R.string.login_problem_neterror);
			return;
		}

		AlertDialog.Builder alertDialogBuilder = createAlertDialogBuilder(context);
		alertDialogBuilder.setMessage(tips);
		alertDialogBuilder.setTitle("温馨提示");
		// scrollup is passed unchanged to LoginActivity.start when the user chooses login.
		alertDialogBuilder.setPositiveButton(R.string.main_button_goto_login,
				new LoginDialogClickListener(context, scrollup));
		alertDialogBuilder.setNegativeButton(R.string.tag_cancel_delete,
				new DismissClickListener());

		alertDialogBuilder.create().show();
	}

	/**
	 * This is the inverse of parseColor. Alpha is written as a fraction with %f, so 128 becomes
	 * "0.501961", always with a dot as the decimal separator.
	 */
	public static String colorToString(int color) {
		return String.format(Locale.US, "%d,%d,%d,%f", Color.red(color),
				Color.green(color), Color.blue(color), Color.alpha(color)
						/ 255.0);
	}

	public static Dialog showOptionDialog(Activity activity, String title,
			String[] options, IndexListener listener, boolean showCache,
			boolean showSongdex) {
		// BackCancelDialog makes back press cancel the dialog; requestWindowFeature must come
		// before setContentView.
		Dialog dialog = new BackCancelDialog(activity);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

		// Width comes from the application context's display metrics, not the activity's, and is
		// applied only after show().
		int width = SceneApp.getInstance().getAppContext().getResources().getDisplayMetrics().widthPixels;

		LayoutInflater layoutInflater = LayoutInflater.from(activity);
		View dialogView = layoutInflater.inflate(R.layout.layout_option_dialog,
				null);

		TextView tvTitle = (TextView) dialogView.findViewById(R.id.dlg_title);
		tvTitle.setText(title);

		// showCache and showSongdex swap in the stop icons for rows 0 and 2 (dlg_icon_2); the
		// other rows keep the layout's icons.
		ImageView iv0 = (ImageView) dialogView.findViewById(R.id.dlg_icon_0);
		if (showCache) {
			iv0.setImageResource(R.drawable.option_stop_cache);
		} else {
			iv0.setImageResource(R.drawable.option_cache);
		}

		ImageView iv1 = (ImageView) dialogView.findViewById(R.id.dlg_icon_2);
		if (showSongdex) {
			iv1.setImageResource(R.drawable.option_stop_key);
		} else {
			iv1.setImageResource(R.drawable.option_key);
		}

		// options must hold at least four entries for rows 0–3; a shorter array throws
		// ArrayIndexOutOfBoundsException before the dialog is shown.
		TextView tv0 = (TextView) dialogView.findViewById(R.id.dlg_option_0);
		tv0.setText(options[0]);
		LinearLayout ll0 = (LinearLayout) dialogView
				.findViewById(R.id.ll_dlg_option_0);
		ll0.setOnClickListener(new FirstOptionClickListener(listener,
                dialog));

		TextView tv1 = (TextView) dialogView.findViewById(R.id.dlg_option_1);
		tv1.setText(options[1]);
		LinearLayout ll1 = (LinearLayout) dialogView
				.findViewById(R.id.ll_dlg_option_1);
		ll1.setOnClickListener(new SecondOptionClickListener(listener,
                dialog));

		TextView tv2 = (TextView) dialogView.findViewById(R.id.dlg_option_2);
		tv2.setText(options[2]);
		LinearLayout ll2 = (LinearLayout) dialogView
				.findViewById(R.id.ll_dlg_option_2);
		ll2.setOnClickListener(new ThirdOptionClickListener(listener,
                dialog));

		TextView tv3 = (TextView) dialogView.findViewById(R.id.dlg_option_3);
		tv3.setText(options[3]);
		LinearLayout ll3 = (LinearLayout) dialogView
				.findViewById(R.id.ll_dlg_option_3);
		ll3.setOnClickListener(new FourthOptionClickListener(listener,
                dialog));

		dialog.setContentView(dialogView);
		dialog.show();

		// Setting lp.width after show() stretches the window to the display width measured above.
		WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
		lp.width = width;
		dialog.getWindow().setAttributes(lp);

		return dialog;
	}
}
