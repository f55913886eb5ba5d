/*
 * On click, shows a toast with the heap size in megabytes that DeviceUtil reports for this
 * activity, formatted as a whole number.
 */
package com.valvodor.mobile.scene.activity.setting;

import android.view.View;

import com.valvodor.mobile.scene.component.ui.ToastUtils;
import com.valvodor.mobile.scene.util.device.DeviceUtil;

class HeapInfoClickListener implements View.OnClickListener {

	final AboutActivity activity;

	HeapInfoClickListener(AboutActivity a) {
		activity = a;
	}

	@Override
	public void onClick(View v) {
		ToastUtils.showToast(String.format("Configured head vm size: %d M",
                DeviceUtil.getHeapSizeMb(activity)));
	}
}
