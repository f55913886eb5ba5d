/*
 * Updates the settings screen when a background cache job posts its result. It first dismisses the
 * fragment's progress dialog, then applies the result by message code. Code 1 resets settings with
 * 0 and shows the maximum cache size; code 2 resets with arg1 and shows that number. It then asks
 * the fragment to start its background task again.
 */
package com.valvodor.mobile.scene.activity.setting;

import android.os.Handler;
import android.os.Message;
import android.widget.CheckBox;
import android.widget.TextView;

import com.valvodor.mobile.scene.R;
import com.valvodor.mobile.scene.component.ui.ToastUtils;
import com.valvodor.mobile.scene.prefs.SettingsHelper;
import com.valvodor.mobile.scene.util.CacheSettings;

class CacheClearHandler extends Handler {
	final SettingActivityFragment fragment;

    CacheClearHandler(SettingActivityFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		// Any exception from dismiss is swallowed, so the result is still applied after a failed
		// dismiss.
		if (fragment.progressDialog != null && fragment.progressDialog.isShowing()) {
			try {
				fragment.progressDialog.dismiss();
			} catch (Exception e) {
				
			}
		}
		if (msg.what == 1) {
			SettingsHelper.initDefaults(0);
			
			CheckBox cb = (CheckBox) fragment.getActivity().findViewById(R.id.offline_activity_checkbox_is_cache_it);
			cb.setChecked(true);
	        TextView tv = (TextView) fragment.getActivity().findViewById(R.id.setting_offline_num_tv);
	        tv.setText(new StringBuilder().append(CacheSettings.getMaxCacheSongs()).append("首").toString());
	        cb.setChecked(true);
	        ToastUtils.makeText("缓存清除完毕").show();
			
		} else if (msg.what == 2) {
			int i = msg.arg1; 
			SettingsHelper.initDefaults(i);
			TextView tv = (TextView) fragment.getActivity().findViewById(R.id.setting_offline_num_tv);
	        tv.setText(String.format("%d首",i));
		}
		
		// This runs for every message, including codes other than 1 and 2.
		fragment.startBackgroundTask();
	}
}
