/*
 * Handles a tap on a scene in the channel list. With no connection it only shows a warning;
 * otherwise it looks up the scene by position and branches on the network status from SceneUtil.
 * OK shows a cancelable progress dialog and caches the scene through the fragment. BAD warns.
 * CHANGE_NETWORK offers the wireless settings screen. OPEN_MOBILE_NETWORK asks before caching over
 * mobile data.
 */
package com.valvodor.mobile.scene.activity.scenelist;

import android.app.ProgressDialog;
import android.view.View;
import android.widget.AdapterView;

import com.valvodor.mobile.scene.R;
import com.valvodor.mobile.scene.component.ui.ConfirmDialog;
import com.valvodor.mobile.scene.component.ui.ToastUtils;
import com.valvodor.mobile.scene.config.NetworkResult;
import com.valvodor.mobile.scene.model.Scene;
import com.valvodor.mobile.scene.util.ClickEventReporter;
import com.valvodor.mobile.scene.util.SceneUtil;
import com.valvodor.mobile.scene.util.net.NetworkUtil;

class ChannelItemClickListener implements AdapterView.OnItemClickListener {
	final ChannelActivityFragment fragment;
	ChannelItemClickListener(ChannelActivityFragment fragment) {
		this.fragment = fragment;
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if (!NetworkUtil.isNetworkConnected()) {
			ToastUtils.showToast(R.string.network_warning);
			return;
		}
		if (fragment.scenes == null) {
			return;
		}
		// Positions past the end are ignored; for example, position 3 with two scenes does
		// nothing.
		if (position < fragment.scenes.size()) {
			Scene scene = (Scene) fragment.scenes.get(position);
			if (scene == null) {
				return;
			}
			ClickEventReporter.onChannelClick(fragment.getActivity(), scene.name);// 渠道列表单个项目被点击
			final NetworkResult networkResult = SceneUtil
					.getNetworkStatus();
			if (networkResult == null) {
				return;
			}
			// Any exception from showing the dialog or starting the cache is printed, and the tap
			// is dropped.
			if (networkResult == NetworkResult.OK) {
				try {
					fragment.progressDialog = ProgressDialog.show(fragment.getActivity(),
							"", "数据加载中...");
					fragment.progressDialog.setCancelable(true);
					fragment.cacheScene(scene);
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else if (networkResult == NetworkResult.BAD) {
				ToastUtils.showToast(R.string.network_warning);
			} else if (networkResult == NetworkResult.CHANGE_NETWORK) {
				// Confirming opens the system wireless settings, and the negative button exits the
				// app.
				final ConfirmDialog popupDialog = new WirelessSettingsDialog(this,
						fragment.getBaseActivity());
				popupDialog.message = "当前网络不可用，是否要重新设置网络？";
				popupDialog.title = "设置网络";
				popupDialog.negativeText = "退出 声境FM";
				try {
					popupDialog.show();
				} catch (Exception e) {
				}
			} else if (networkResult == NetworkResult.OPEN_MOBILE_NETWORK) {
				// Confirming stores the mobile-network flag and then caches this scene.
				final ConfirmDialog popupDialog = new MobileNetworkDialog(this,
						fragment.getBaseActivity(), scene);
				popupDialog.message = "手机未开启WIFI， 要使用‘移动网络’收听吗？这将耗费大量数据流量！";
				popupDialog.title = "使用移动网络";
				popupDialog.negativeText = "取消";
				try {
					popupDialog.show();
				} catch (Exception e) {
				}
			}
		}
	}
}
