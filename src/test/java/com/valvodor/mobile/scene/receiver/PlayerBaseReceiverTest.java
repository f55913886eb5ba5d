/*
 * Registers a BaseReceiver subclass whose createBindInfos binds one recording callback and one
 * throwing callback, sends both events as broadcasts, and checks the routing. Each SceneEvent is
 * broadcast with its enum name as the action, and the handled list is shared between the callbacks
 * and the assertions.
 */
package com.valvodor.mobile.scene.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.valvodor.mobile.scene.config.SceneEvent;
import com.valvodor.mobile.scene.model.ReceiverBindInfo;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * BaseReceiver routes each SceneEvent broadcast to the callback bound to it, the way the screens
 * register their receivers.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayerBaseReceiverTest {

	/**
	 * The SONG_STATE_CHANGED callback adds each action it receives to this list.
	 */
	final List<String> handled = new ArrayList<>();

	class Bindings extends BaseReceiver {
		@Override
		protected ArrayList createBindInfos() {
			ArrayList list = new ArrayList();
			list.add(new ReceiverBindInfo(SceneEvent.SONG_STATE_CHANGED,
					(context, intent) -> handled.add(intent.getAction())));
			// Throws so the test can show that a failing callback neither reaches sendBroadcast
			// nor stops the next delivery.
			list.add(new ReceiverBindInfo(SceneEvent.MUSIC_COMPLETE, (context, intent) -> {
				throw new IllegalStateException("callback failure");
			}));
			return list;
		}
	}

	@Test
	public void routesBoundEventsAndKeepsCallbackFailuresInside() {
		Application app = RuntimeEnvironment.getApplication();
		Bindings receiver = new Bindings();
		assertTrue(receiver.registerAll(app));

		// MUSIC_COMPLETE goes first, so the later event proves delivery continues after the throw.
		// Idling the main looper runs the queued onReceive calls.
		app.sendBroadcast(new Intent(SceneEvent.MUSIC_COMPLETE.name()));
		app.sendBroadcast(new Intent(SceneEvent.SONG_STATE_CHANGED.name()));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, handled.size());
		assertEquals(SceneEvent.SONG_STATE_CHANGED.name(), handled.get(0));

		try {
			// A second registerAll on the same receiver binds each event again and must throw.
			receiver.registerAll(app);
			fail("an event bound twice must throw");
		} catch (RuntimeException expected) {
		}
	}
}
