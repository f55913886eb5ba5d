/*
 * Runs PlayerServiceNew bound the way the app binds it, then drives it through PlayerController
 * broadcasts, the notification's buttons, the sleep alarm and injected player failures.
 * ShadowMediaPlayer hooks record each MediaPlayer created along with its thread, give every source
 * a SONG_MS length, and schedule an error for sources in failingSources. Songs point at a
 * StubServer shared by the whole class. Several tests queue a follow-up song and wait for a second
 * MediaPlayer to start on it, since moving on builds a new player. await idles the main looper
 * while polling, because the service works on its own player thread.
 */
package com.valvodor.mobile.scene.service.scenenew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.valvodor.mobile.app.PlaybackQueues;
import com.valvodor.mobile.app.PlaybackState;
import com.valvodor.mobile.scene.R;
import com.valvodor.mobile.scene.SceneApp;
import com.valvodor.mobile.scene.config.SceneEvent;
import com.valvodor.mobile.scene.dao.SongDao;
import com.valvodor.mobile.scene.model.Song;
import com.valvodor.mobile.scene.player.PlayerController;
import com.valvodor.mobile.scene.receiver.AutoStopReceiver;
import com.valvodor.stubserver.StubServer;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.LinkedList;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * The player service bound the way the app binds it at start, driven through
 * player.PlayerController's broadcasts and the service's own pause and resume.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayerPlaybackTest {

	/**
	 * Every song lasts 3000 ms, so idling the main looper for this long plays a song to its end.
	 */
	static final int SONG_MS = 3000;

	/** Each MediaPlayer the app creates, with the thread that created it. */
	final List<MediaPlayer> players = new CopyOnWriteArrayList<>();
	/**
	 * Copy-on-write lists are used because the create listener adds from the player thread while
	 * the test thread reads.
	 */
	final List<Thread> playerThreads = new CopyOnWriteArrayList<>();
	/**
	 * Sources added here get an error scheduled 500 ms into playback.
	 */
	final List<DataSource> failingSources = new CopyOnWriteArrayList<>();
	PlayerServiceNew service;
	static StubServer server;

	@BeforeClass
	public static void startServer() throws Exception {
		// The server is started once for the class, and song() builds its audio URLs from its
		// baseUrl.
		server = StubServer.start(0, null);
	}

	@AfterClass
	public static void stopServer() {
		server.stop();
	}

	@Before
	public void bindService() {
		// The app's state and database outlive a test: no service bound, no song selected (the same
		// song is not played again) and no song row an earlier test cached (it would play from the cache).
		PlaybackState.resetState();
		PlaybackState.player = null;
		SongDao.getInstance().deleteWhere(null, null);
		// The provider is asked for each data source a MediaPlayer is given, so the failingSources
		// check applies per song.
		ShadowMediaPlayer.setMediaInfoProvider(source -> {
			ShadowMediaPlayer.MediaInfo info = new ShadowMediaPlayer.MediaInfo(SONG_MS, 0);
			if (failingSources.contains(source)) {
				// The error fires at 500 ms, before the 3000 ms end, so it interrupts the song
				// instead of letting it complete.
				info.scheduleErrorAtOffset(500, MediaPlayer.MEDIA_ERROR_UNKNOWN, -1004);
			}
			return info;
		});
		// The listener runs on whichever thread creates the MediaPlayer, which is how
		// playerThreads learns it.
		ShadowMediaPlayer.setCreateListener((player, shadow) -> {
			players.add(player);
			playerThreads.add(Thread.currentThread());
		});
		SceneApp app = (SceneApp) RuntimeEnvironment.getApplication();
		// Robolectric does not create bound services itself: the service it hands out is the one
		// the app's bindService reaches.
		service = Robolectric.setupService(PlayerServiceNew.class);
		// Pairing the service's ComponentName with its own binder makes the app's bindService
		// connect to this very instance.
		shadowOf((Application) app).setComponentNameAndServiceForBindService(
				new ComponentName(app, PlayerServiceNew.class), service.onBind(new Intent()));
		app.bindPlayerService();
		// Idling delivers the service connection to the app on the main looper.
		shadowOf(Looper.getMainLooper()).idle();
		// The player thread hands over its state before it registers for the play broadcasts.
		await(() -> service.getPlayer() != null
				&& shadowOf((Application) app).hasReceiverForIntent(new Intent("com.valvodor.mobile.scene.player.action.play")));
	}

	@After
	public void stopService() {
		// onDestroy is called directly because the service was set up by hand and not started by
		// the system.
		service.onDestroy();
		PlaybackState.player = null;
	}

	/**
	 * The artist name is "Singer " plus the id, which the notification test checks; the URL is per
	 * id on the stub server.
	 */
	static Song song(long id, String name) {
		Song song = new Song();
		song.id = id;
		song.name = name;
		song.artistName = "Singer " + id;
		song.audioUrl = server.baseUrl() + "/media/songs/" + id + ".mp3";
		return song;
	}

	static void await(BooleanSupplier condition) {
		// Polling gives up after 10 seconds.
		long end = System.currentTimeMillis() + 10000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				fail("timed out");
			}
			// Each pass runs the main-thread work the player thread has posted, then sleeps 5 ms
			// to let that thread progress.
			shadowOf(Looper.getMainLooper()).idle();
			try {
				Thread.sleep(5);
			} catch (InterruptedException e) {
				// BooleanSupplier and await declare no checked exceptions, so the interrupt is
				// wrapped.
				throw new RuntimeException(e);
			}
		}
	}

	MediaPlayer lastPlayer() {
		// This throws on an empty list; playerIn checks for emptiness before calling it.
		return players.get(players.size() - 1);
	}

	DataSource lastSource() {
		return shadowOf(lastPlayer()).getDataSource();
	}

	boolean playerIn(ShadowMediaPlayer.State state) {
		// Only the newest player counts, and the result is false until any player exists.
		return !players.isEmpty() && shadowOf(lastPlayer()).getState() == state;
	}

	@Test
	public void boundAtStartPlaysPausesResumesLoopsAndMovesOn() {
		// Binding stores the service in PlaybackState.player and sends the SCENE_SERVICE_IS_BIND
		// broadcast.
		assertSame(service, PlaybackState.player);
		assertTrue(shadowOf((Application) RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
				.anyMatch(i -> SceneEvent.SCENE_SERVICE_IS_BIND.name().equals(i.getAction())));

		Song first = song(1001, "First");
		Song second = song(1002, "Second");
		// The queue holds only the second song, so when the first one ends the service must move
		// on to it.
		PlaybackQueues.setPlayingSongList(new LinkedList<>(Arrays.asList(second)));
		PlayerController.play(first);
		await(() -> service.isPlaying() && playerIn(ShadowMediaPlayer.State.STARTED));
		assertEquals(DataSource.toDataSource(first.audioUrl), lastSource());
		// The MediaPlayer is made on the player thread, not on the main thread.
		assertNotSame(Looper.getMainLooper().getThread(), playerThreads.get(0));

		PlaybackState.player.pause();
		await(() -> playerIn(ShadowMediaPlayer.State.PAUSED));
		assertFalse(service.isPlaying());
		assertTrue(service.isReady());
		// Looping starts off, and each loop broadcast toggles it.
		assertFalse(service.getPlayer().looping);

		PlaybackState.player.resume();
		await(() -> playerIn(ShadowMediaPlayer.State.STARTED) && service.isPlaying());

		PlayerController.sendLoopingBroadcast();
		// The toggle must reach both the service's flag and the MediaPlayer itself.
		await(() -> service.getPlayer().looping && lastPlayer().isLooping());
		PlayerController.sendLoopingBroadcast();
		await(() -> !service.getPlayer().looping);

		// Idling SONG_MS plays the first song to its end. Its completion makes a second
		// MediaPlayer for the queued song, which is why the wait below expects exactly 2 players.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(SONG_MS));
		await(() -> players.size() == 2 && playerIn(ShadowMediaPlayer.State.STARTED));
		assertEquals(DataSource.toDataSource(second.audioUrl), lastSource());
		// The selected song is the very queued object, not a copy.
		assertSame(second, PlaybackState.getSelectedSong());
	}

	@Test
	public void notificationShowsTheSongAndItsButtonsDriveThePlayer() {
		Song song = song(1003, "Noted");
		Song next = song(1004, "After");
		PlaybackQueues.setPlayingSongList(new LinkedList<>(Arrays.asList(next)));
		PlayerController.play(song);
		// The wait is on the id the service posts its foreground notification with.
		await(() -> shadowOf(service).getLastForegroundNotificationId() == 353025);
		Notification notification = shadowOf(service).getLastForegroundNotification();
		Application app = RuntimeEnvironment.getApplication();
		// The RemoteViews are inflated into a FrameLayout so that their texts can be read and
		// their buttons clicked.
		View view = notification.contentView.apply(app, new FrameLayout(app));
		assertEquals("Noted", ((TextView) view.findViewById(R.id.notification_title)).getText().toString());
		// startsWith is used because the singer text may carry more after the artist name.
		assertTrue(((TextView) view.findViewById(R.id.notification_singer)).getText().toString()
				.startsWith("Singer 1003"));

		// The resume button toggles: the first tap pauses and the second starts playback again.
		view.findViewById(R.id.notification_resume).performClick();
		await(() -> playerIn(ShadowMediaPlayer.State.PAUSED));
		view.findViewById(R.id.notification_resume).performClick();
		await(() -> playerIn(ShadowMediaPlayer.State.STARTED));
		view.findViewById(R.id.notification_loop).performClick();
		await(() -> service.getPlayer().looping);
		view.findViewById(R.id.notification_next).performClick();
		await(() -> players.size() == 2 && playerIn(ShadowMediaPlayer.State.STARTED));
		assertEquals(DataSource.toDataSource(next.audioUrl), lastSource());
	}

	@Test
	public void anotherSongWithTheSameTitlePlays() {
		// Same name but different ids and URLs: the second play must not be taken for the song
		// already playing.
		Song first = song(1010, "Same");
		Song second = song(1011, "Same");
		PlayerController.play(first);
		await(() -> playerIn(ShadowMediaPlayer.State.STARTED));
		PlayerController.play(second);
		await(() -> players.size() == 2 && playerIn(ShadowMediaPlayer.State.STARTED));
		assertEquals(DataSource.toDataSource(second.audioUrl), lastSource());
	}

	@Test
	public void sleepTimerPausesPlayback() throws Exception {
		PlayerController.play(song(1005, "Night"));
		await(() -> playerIn(ShadowMediaPlayer.State.STARTED));
		Application app = RuntimeEnvironment.getApplication();
		// The alarm is set a minute ahead, but its PendingIntent is fired at once rather than
		// waiting.
		AutoStopReceiver.scheduleAlarm(app, System.currentTimeMillis() + 60000);
		shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm().operation.send();
		await(() -> playerIn(ShadowMediaPlayer.State.PAUSED));
		assertFalse(service.isPlaying());
	}

	@Test
	public void playerErrorMovesOnToTheNextSong() {
		Song broken = song(1006, "Broken");
		Song next = song(1007, "Next");
		failingSources.add(DataSource.toDataSource(broken.audioUrl));
		PlaybackQueues.setPlayingSongList(new LinkedList<>(Arrays.asList(next)));
		PlayerController.play(broken);
		await(() -> playerIn(ShadowMediaPlayer.State.STARTED));

		// Idling 600 ms passes the error scheduled at 500 ms.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
		await(() -> players.size() == 2 && playerIn(ShadowMediaPlayer.State.STARTED));
		assertEquals(DataSource.toDataSource(next.audioUrl), lastSource());
	}

	@Test
	public void badDataSourceMovesOnToTheNextSong() {
		Song broken = song(1008, "Bad source");
		Song next = song(1009, "Next");
		// addException makes setting this source throw, so playback fails before it starts.
		ShadowMediaPlayer.addException(DataSource.toDataSource(broken.audioUrl),
				new IllegalArgumentException("bad source"));
		PlaybackQueues.setPlayingSongList(new LinkedList<>(Arrays.asList(next)));
		PlayerController.play(broken);
		// No idling is needed, because the throw on setting the source moves on to the next song
		// at once.
		await(() -> players.size() == 2 && playerIn(ShadowMediaPlayer.State.STARTED));
		assertEquals(DataSource.toDataSource(next.audioUrl), lastSource());
	}
}
