/*
 * Drives the receivers for connectivity changes and for the auto start through real broadcasts.
 * network sets a shadow NetworkInfo for one network type. networkChanged sends CONNECTIVITY_ACTION
 * and runs the main looper, so the receiver has handled it before the test reads PlaybackState.
 * PlaybackState.offlineMode is static and outlives a test, so online resets it after each one.
 */
package com.valvodor.mobile.scene.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.valvodor.mobile.app.PlaybackQueues;
import com.valvodor.mobile.app.PlaybackState;
import com.valvodor.mobile.scene.activity.LaunchActivity;
import com.valvodor.mobile.scene.config.CacheStatus;
import com.valvodor.mobile.scene.dao.SongDao;
import com.valvodor.mobile.scene.model.Song;

import java.util.Arrays;
import java.util.LinkedList;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

/**
 * The receivers the manifest declares for network changes and the daily auto start.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayerNetworkChangeTest {

	final Application app = RuntimeEnvironment.getApplication();

	@After
	public void online() {
		PlaybackState.offlineMode = false;
	}

	void network(int type, boolean connected) {
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		// The same connected flag chooses both the detailed state and the plain state, so each
		// network reads consistently as up or down.
		shadowOf(cm).setNetworkInfo(type, ShadowNetworkInfo.newInstance(
				connected ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
				type, 0, true, connected ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED));
	}

	void networkChanged() {
		app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void wifiAndMobileDownSwitchToOfflineMode() throws Exception {
		// Two liked, cached songs are in the database when offline mode begins.
		for (long id = 1001; id <= 1002; id++) {
			Song song = new Song();
			song.id = id;
			song.name = "Cached " + id;
			song.isLiked = true;
			song.cacheStatus = CacheStatus.CACHED;
			SongDao.getInstance().insertSong(song);
		}
		// A streamed song is playing; switching to offline mode is expected to empty this list.
		PlaybackQueues.setPlayingSongList(new LinkedList<>(Arrays.asList(new Song("Streamed"))));
		network(ConnectivityManager.TYPE_WIFI, false);
		network(ConnectivityManager.TYPE_MOBILE, false);
		networkChanged();

		// the switch sets the flag, then empties the lists: wait for both
		long end = System.currentTimeMillis() + 5000;
		// Polls every 20 ms for up to 5 s. The asserts after the loop then show which of the two
		// conditions never held.
		while (!(PlaybackState.offlineMode && PlaybackQueues.getPlayingSongList().isEmpty()) && System.currentTimeMillis() < end) {
			Thread.sleep(20);
		}
		assertTrue(PlaybackState.offlineMode);
		assertTrue(PlaybackQueues.getPlayingSongList().isEmpty());

		// Wifi alone coming back is enough to leave offline mode. This has happened by the time
		// the looper is idle, so no polling is needed.
		network(ConnectivityManager.TYPE_WIFI, true);
		networkChanged();
		assertFalse(PlaybackState.offlineMode);
	}

	@Test
	public void autoStartOpensLaunchWhenNothingPlays() {
		// nothing plays: no service a test before left bound and playing
		PlaybackState.player = null;
		// The intent names AutoStartReceiver explicitly. With no player set, the receiver opens
		// LaunchActivity with the auto_start action.
		app.sendBroadcast(new Intent(app, AutoStartReceiver.class));
		shadowOf(Looper.getMainLooper()).idle();
		Intent started = shadowOf(app).getNextStartedActivity();
		assertEquals(LaunchActivity.class.getName(), started.getComponent().getClassName());
		assertEquals("auto_start", started.getAction());
	}
}
