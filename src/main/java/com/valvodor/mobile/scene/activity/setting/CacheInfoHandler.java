/*
 * Shows offline-cache progress on the settings screen from a what-1 message, where arg1 is the
 * cached song count and arg2 the size in MB; other what values are ignored.
 */
package com.valvodor.mobile.scene.activity.setting;

import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

import com.valvodor.mobile.scene.R;
import com.valvodor.mobile.scene.util.CacheSettings;

final class CacheInfoHandler extends Handler {

	final SettingActivityFragment fragment;

	CacheInfoHandler(SettingActivityFragment f) {
		fragment = f;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 1) {
			// The count is capped at the maximum, so 120 cached with a maximum of 100 shows as
			// completed 100/100.
			if (msg.arg1 > CacheSettings.getMaxCacheSongs()) {
				msg.arg1 = CacheSettings.getMaxCacheSongs();
			}

			TextView txtInfo = (TextView) fragment.getActivity().findViewById(R.id.setting_offline_cache_finished);
			txtInfo.setText(String.format("已完成%d/%d首", msg.arg1, CacheSettings.getMaxCacheSongs()));
			((TextView) fragment.getActivity().findViewById(R.id.setting_offline_cache_size)).setText(new StringBuilder(String.valueOf(String.valueOf(msg.arg2))).append("MB").toString());
		}
	}
}
