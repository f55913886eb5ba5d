/*
 * Asks before listening over mobile data. Confirm saves the use-mobile-network setting and caches
 * the scene through the listener's fragment; cancel only closes the dialog.
 */
package com.valvodor.mobile.scene.activity.scenelist;

import android.content.Context;

import com.valvodor.mobile.scene.component.ui.ConfirmDialog;
import com.valvodor.mobile.scene.model.Scene;
import com.valvodor.mobile.scene.prefs.PrefKey;
import com.valvodor.mobile.scene.prefs.SettingsHelper;

class MobileNetworkDialog extends ConfirmDialog {
	/**
	 * Used only to reach the fragment whose cacheScene runs on confirm.
	 */
	final ChannelItemClickListener listener;
	private final Scene scene;
	
	MobileNetworkDialog(ChannelItemClickListener listener, Context context, Scene scene) {
		super(context);
		this.listener = listener;
		this.scene = scene;
	}
	@Override
	public void onConfirm() {
		dismiss();
		// 设置“使用移动网络”标志
		SettingsHelper.putValue(PrefKey.KEY_USE_MOBILE_NETWORK, Boolean.valueOf(true));
		listener.fragment.cacheScene(this.scene);
	}
	@Override
	public void onCancel() {
		dismiss();
	}
}
