/*
 * Keeps the static PlaybackState.offlineMode in line with connectivity on each broadcast. A
 * network counts as usable when wifi is connected, or when mobile data is connected and the
 * KEY_USE_MOBILE_NETWORK setting is on. Offline mode is left directly in onReceive. Entering it is
 * handed to SwitchOfflineTask through ThreadUtil, and switchToOfflineMode only goes offline,
 * clearing the two current playing lists, when cached songs exist.
 */
package com.valvodor.mobile.scene.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.valvodor.mobile.app.PlaybackState;
import com.valvodor.mobile.app.StateKey;
import com.valvodor.mobile.app.StateStore;
import com.valvodor.mobile.scene.songbiz.SongCacheManager;
import com.valvodor.mobile.scene.prefs.PrefKey;
import com.valvodor.mobile.scene.prefs.SettingsHelper;
import com.valvodor.mobile.scene.util.AppLog;
import com.valvodor.mobile.scene.util.ThreadUtil;

public class NetworkChangeReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo wifiNetwork = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		boolean wifiConnected = wifiNetwork != null && wifiNetwork.isConnected();
		NetworkInfo mobileNetwork = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		boolean mobileConnected = mobileNetwork != null && mobileNetwork.isConnected();

		if (PlaybackState.offlineMode) {
			if (wifiConnected) {
				PlaybackState.offlineMode = false;
			} else {
				if (mobileConnected && ((Boolean) SettingsHelper.getValue(PrefKey.KEY_USE_MOBILE_NETWORK, false))) {
					PlaybackState.offlineMode = false;
				}
			}
		} else {
			if (!wifiConnected) {
				// Example: with wifi off, mobile on and the setting false, this is true, so the
				// switch is queued.
				if (!mobileConnected || !(Boolean) SettingsHelper.getValue(PrefKey.KEY_USE_MOBILE_NETWORK, false)) {
					ThreadUtil.execute(new SwitchOfflineTask(this));
				}
			}
		}
	}

	final void switchToOfflineMode() {

		// Without cached songs, offlineMode stays false even with no usable network.
		if (SongCacheManager.hasCachedSongs()) {
			AppLog.debug("NetworkChangeReceiver", "切换到离线模式...");
			PlaybackState.offlineMode = true;
			StateStore.getInstance().update(new ClearCurrentListTask(this, StateKey.CurrentPlayingSongList));
			StateStore.getInstance().update(new ClearCurrentSongdexListTask(this, StateKey.CurrentPlayingSongdexList));

		}
	}
}
