/*
 * Shown when the network has to be changed. Confirm opens the system wireless and network settings
 * from the channel fragment, and cancel exits the app through SceneUtil.
 */
package com.valvodor.mobile.scene.activity.scenelist;

import android.content.Context;
import android.content.Intent;

import com.valvodor.mobile.scene.component.ui.ConfirmDialog;
import com.valvodor.mobile.scene.util.SceneUtil;

class WirelessSettingsDialog extends ConfirmDialog {
	final ChannelItemClickListener listener;
	
	WirelessSettingsDialog(ChannelItemClickListener listener, Context context) {
		super(context);
		this.listener = listener;
	}
	
	@Override
	public void onConfirm() {
		dismiss();
		// 转到系统的无线和网络设置界面
		listener.fragment.startActivity(new Intent(android.provider.Settings.ACTION_WIRELESS_SETTINGS));
	}
	@Override
	public void onCancel() {
		dismiss();
		SceneUtil.exitApp(getOwnerActivity());
	}
}
