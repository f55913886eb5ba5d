/*
 * Sends push broadcasts to the receiver the manifest declares and checks what they lead to. click
 * wraps a JSON custom content in a notification-click intent, runs the main looper, and returns
 * the next activity started, or null if none was. The receive test points the app at a StubServer
 * through the scene.server system property and watches the server's device records for the
 * registration that follows.
 */
package com.valvodor.mobile.scene.receiver.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.valvodor.mobile.scene.activity.LaunchActivity;
import com.valvodor.mobile.scene.activity.songdexdetail.SongdexCommentsActivity;
import com.valvodor.mobile.scene.model.Scene;
import com.valvodor.mobile.scene.util.ThreadUtil;
import com.valvodor.stubserver.StubServer;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Push broadcasts as the push service sends them to the receiver the manifest declares.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayerPushMessageTest {

	final Application app = RuntimeEnvironment.getApplication();

	/**
	 * getNextStartedActivity takes each started activity off the queue, so every click is checked
	 * only against the activity it opened.
	 */
	Intent click(String customContent) {
		Intent intent = new Intent("com.baidu.android.pushservice.action.notification.CLICK");
		intent.putExtra("extra_extra_custom_content", customContent);
		app.sendBroadcast(intent);
		shadowOf(Looper.getMainLooper()).idle();
		return shadowOf(app).getNextStartedActivity();
	}

	@Test
	public void clickOpensTheScreenItsTypeNames() {
		// Type -1 opens LaunchActivity with the to_about action and passes newVersion on as
		// new_version.
		Intent about = click("{\"type\":-1,\"newVersion\":\"2.0\"}");
		assertEquals(LaunchActivity.class.getName(), about.getComponent().getClassName());
		assertEquals("to_about", about.getAction());
		assertEquals("2.0", about.getStringExtra("new_version"));

		// the scene list opens for a scene the local store holds
		Intent scene = click("{\"type\":1,\"sceneId\":\"15942918603310\"}");
		assertEquals("to_scene_list", scene.getAction());
		// The id comes from the sceneId string in the JSON and travels inside a parcelable Scene.
		assertEquals(15942918603310L, ((Scene) scene.getParcelableExtra("scene")).id);

		// Type 2 opens the comments screen directly, with ugcId and ugcAuthor passed as SongdexID
		// and SongdexAuthorId.
		Intent comments = click("{\"type\":2,\"ugcId\":2001,\"ugcAuthor\":274877907001}");
		assertEquals(SongdexCommentsActivity.class.getName(), comments.getComponent().getClassName());
		assertEquals(2001L, comments.getLongExtra("SongdexID", -1));
		assertEquals(274877907001L, comments.getLongExtra("SongdexAuthorId", -1));

		// Type 3 goes through LaunchActivity, and isPlay 1 becomes the boolean extra true.
		Intent songdex = click("{\"type\":3,\"ugcId\":2001,\"ugcAuthor\":274877907001,\"isPlay\":1}");
		assertEquals("to_songdex_detail_songdex", songdex.getAction());
		assertTrue(songdex.getBooleanExtra("isPlay", false));

		// Ids of zero open nothing.
		assertNull(click("{\"type\":3,\"ugcId\":0,\"ugcAuthor\":274877907001}"));
	}

	@Test
	public void receiveRegistersTheDeviceAndIgnoresAMissingContent() throws Exception {
		StubServer server = StubServer.start(0, null);
		// Points the app's requests at the StubServer. The property is cleared in finally, so
		// later tests start without it.
		System.setProperty("scene.server", server.baseUrl());
		try {
			// A RECEIVE with no content extra. It must be handled without sending a device record,
			// as the count of exactly one below shows.
			app.sendBroadcast(new Intent("com.baidu.android.pushservice.action.RECEIVE"));
			shadowOf(Looper.getMainLooper()).idle();

			Intent receive = new Intent("com.baidu.android.pushservice.action.RECEIVE");
			// request_id and the three response_params values together make the
			// appId_5_channelId_7_userId_9_requestId_3 string checked below.
			receive.putExtra("content", ("{\"request_id\":\"3\",\"response_params\":"
					+ "{\"appid\":\"5\",\"channel_id\":\"7\",\"user_id\":\"9\"}}").getBytes("UTF-8"));
			app.sendBroadcast(receive);
			shadowOf(Looper.getMainLooper()).idle();
			// Waits up to 5 s on an empty ThreadUtil task, then polls the server every 20 ms for
			// up to 5 s more, because the record is sent away from the main looper.
			ThreadUtil.submit(() -> { }).get(5, TimeUnit.SECONDS);
			long end = System.currentTimeMillis() + 5000;
			while (server.records("device").isEmpty() && System.currentTimeMillis() < end) {
				Thread.sleep(20);
			}
			assertEquals(1, server.records("device").size());
			assertTrue(server.records("device").get(0).toString()
					.contains("appId_5_channelId_7_userId_9_requestId_3"));
		} finally {
			System.clearProperty("scene.server");
			server.stop();
		}
	}
}
