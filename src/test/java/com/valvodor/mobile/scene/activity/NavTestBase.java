/*
 * Base for the Robolectric navigation tests. Before each test it starts a StubServer, points the
 * app's server and web properties at it, and resets the app's static navigation, playback, user
 * and first-run state. After each test it destroys bound player services, shuts down the worker
 * pool, drops the crash handler and stops the server. Subclasses drive screens through app(),
 * waitFor and waitForStarted, which pump the main looper while background work completes. They use
 * onWifi and bindPlayer to set up the network and playback before they act.
 */
package com.valvodor.mobile.scene.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.valvodor.mobile.app.PlaybackQueues;
import com.valvodor.mobile.app.PlaybackState;
import com.valvodor.mobile.scene.SceneApp;
import com.valvodor.mobile.scene.dao.UserDao;
import com.valvodor.mobile.scene.db.DbManager;
import com.valvodor.mobile.scene.prefs.PrefKey;
import com.valvodor.mobile.scene.prefs.SettingsHelper;
import com.valvodor.mobile.scene.service.scenenew.PlayerServiceNew;
import com.valvodor.mobile.scene.util.ActivityNavigator;
import com.valvodor.mobile.scene.util.ThreadUtil;
import com.valvodor.stubserver.StubServer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;

/**
 * Shared by the Nav tests: the stand-in server on a free port, a second run (the guide seen), and
 * a wait that runs the main looper while the app's worker threads answer.
 */
@Config(application = SceneApp.class)
public abstract class NavTestBase {
    /**
     * Created afresh for each test in startServer and stopped in stopServer; subclasses read it,
     * for example to count the requests it recorded.
     */
    protected StubServer server;
    /**
     * Static because bindPlayer is static; every service set up there is destroyed and the list
     * emptied in stopServer, so none reaches the next test.
     */
    private static final List<PlayerServiceNew> boundServices = new ArrayList<>();

    @Before
    public void startServer() throws Exception {
        // Both properties get the same base URL, which changes with each start, so they are set
        // anew for every test and cleared afterwards.
        server = StubServer.start(0, null);
        System.setProperty("scene.server", server.baseUrl());
        System.setProperty("scene.web", server.baseUrl());
        // The app's state is static and outlives a test: each starts as a fresh process would.
        ActivityNavigator.reset();
        PlaybackState.resetState();
        // Clearing the player reference lets bindPlayer's wait end only once a newly bound service
        // sets it again.
        PlaybackState.player = null;
        PlaybackState.hotFeedLoaded = false;
        PlaybackQueues.clearSelectedSongdexList();
        PlaybackQueues.clearPlayingSongdexList();
        DbManager.openWritableDb(); // creating the database marks a first run
        UserDao.getInstance().clearUser(); // the database is kept for the JVM too: a user saved by an earlier test stays logged in
        // Written after the database is opened, because opening it marks a first run; setting the
        // flag false makes every test a second run.
        SettingsHelper.putValue(PrefKey.KEY_FIRST_RUN, false);
    }

    @After
    public void stopServer() {
        // A process ends with its player, its worker threads and its crash handler: a song loop
        // or a late crash left running would act on the next test's app.
        for (PlayerServiceNew service : boundServices) {
            // Ends each service's player, so no playback continues into the next test.
            service.onDestroy();
        }
        boundServices.clear();
        ThreadUtil.shutdownThreadPool();
        // Null removes any handler the app installed, so an uncaught exception falls back to the
        // default behaviour.
        Thread.setDefaultUncaughtExceptionHandler(null);
        PlaybackState.clearCurrentUser();
        System.clearProperty("scene.server");
        System.clearProperty("scene.web");
        // Stopped last, once everything that could still call it has been shut down.
        server.stop();
    }

    protected static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Runs the main looper in 100 ms steps until done, giving up after 10 s of app time and 10 s
     * of real time both (on a busy machine the worker threads need the real time).
     */
    protected static void waitFor(BooleanSupplier done) throws InterruptedException {
        long end = System.nanoTime() + Duration.ofSeconds(10).toNanos();
        // Exits as soon as done holds. Otherwise it keeps stepping while fewer than 100 steps (10
        // s of looper time) have run or the real deadline is not reached, so it gives up only when
        // both have passed. Example: at 30 ms of real time per step, 100 steps take 3 s and the
        // loop goes on for about 7 s more. A timeout returns silently, so callers assert the
        // condition afterwards.
        for (int i = 0; !done.getAsBoolean() && (i < 100 || System.nanoTime() < end); i++) {
            // Idling advances the looper clock and runs due messages; the short sleep gives
            // background threads time to post their results.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }

    /** The next activity of the given class that the app started, skipping others; null if none. */
    protected static Intent waitForStarted(Class<? extends Activity> type) throws InterruptedException {
        // A one-element array lets the lambda store the match, since captured locals must be
        // effectively final.
        final Intent[] found = new Intent[1];
        waitFor(() -> {
            Intent i;
            // getNextStartedActivity removes each intent it returns, so non-matching starts are
            // dropped for good; draining stops at the first match, leaving later starts queued for
            // the next call.
            while (found[0] == null && (i = shadowOf(app()).getNextStartedActivity()) != null) {
                // Intents without an explicit component never match.
                if (i.getComponent() != null && i.getComponent().getClassName().equals(type.getName())) {
                    found[0] = i;
                }
            }
            return found[0] != null;
        });
        // Null when no match arrived before waitFor gave up.
        return found[0];
    }

    /** On Wi-Fi (Robolectric's default network is mobile data, on which the app asks before it plays). */
    protected static void onWifi() {
        ConnectivityManager cm = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Both the per-type entry and the active network are set, so a check by type and a check
        // of the active network both see a connected Wi-Fi network.
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, true);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
        shadowOf(cm).setActiveNetworkInfo(wifi);
    }

    /** Lets SceneApp's bindService reach the real player service, as a device would. */
    protected static void bindPlayer() throws InterruptedException {
        // setupService creates the service and runs its onCreate.
        PlayerServiceNew service = Robolectric.setupService(PlayerServiceNew.class);
        boundServices.add(service);
        // Maps the component to the service's own binder, so the app's bindService call is
        // answered with it.
        shadowOf(app()).setComponentNameAndServiceForBindService(
                new ComponentName(app(), PlayerServiceNew.class), service.onBind(new Intent()));
        SceneApp.getInstance().bindPlayerService();
        // The player thread hands over its state before it registers for the play broadcasts.
        waitFor(() -> PlaybackState.player != null
                && shadowOf(app()).hasReceiverForIntent(new Intent("com.valvodor.mobile.scene.player.action.play")));
    }
}
