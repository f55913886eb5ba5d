/*
 * Base for the songdex tests, setting up what their screens need before each test and clearing
 * static cache queues after it. Before each test it selects Wi-Fi, makes every MediaPlayer source
 * ten minutes long, counts created players and makes the storage folders. chooseScene reaches the
 * songdex pager the way a user does: bind the player, build the home screen and find the scene's
 * button. It then taps it and builds the started SongdexDetailActivity. The remaining helpers read
 * the shown page, build a song row, check server likes and database cache status, sign in and run
 * the cache service.
 */
package com.valvodor.mobile.scene.activity.songdexdetail;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.valvodor.mobile.app.PlaybackState;
import com.valvodor.mobile.scene.R;
import com.valvodor.mobile.scene.activity.NavTestBase;
import com.valvodor.mobile.scene.activity.sceneactivity.SceneActivity;
import com.valvodor.mobile.scene.activity.sceneactivity.SceneButton;
import com.valvodor.mobile.scene.api.LoginApi;
import com.valvodor.mobile.scene.api.SceneApi;
import com.valvodor.mobile.scene.config.CacheStatus;
import com.valvodor.mobile.scene.dao.SongDao;
import com.valvodor.mobile.scene.model.Song;
import com.valvodor.mobile.scene.model.Songdex;
import com.valvodor.mobile.scene.model.User;
import com.valvodor.mobile.scene.service.cache.CacheService;
import com.valvodor.mobile.scene.service.cache.CacheServiceHelper;
import com.valvodor.mobile.scene.service.cache.CacheTaskHelper;
import com.valvodor.mobile.scene.util.device.StoragePathManager;

import java.io.File;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.IntentServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * Shared by the Songdex tests: songs play (Robolectric's MediaPlayer knows every source), and a
 * scene chosen on the home screen opens the songdex pager the way the app does.
 */
public abstract class SongdexTestBase extends NavTestBase {
    /**
     * Counts every MediaPlayer created in the JVM. tapAndWaitForPlay compares against it instead
     * of resetting it, so the field never needs clearing.
     */
    private static final AtomicInteger playersMade = new AtomicInteger();

    /** On Wi-Fi (lyrics and the song cache wait for it); songs last ten minutes, so none ends while a test waits. */
    @Before
    public void wifiAndLongSongs() {
        onWifi();
        // 600000 ms is the ten minutes the comment above names; the second MediaInfo argument is
        // 0.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(600000, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> playersMade.incrementAndGet());
        // StoragePathManager keeps the folders of the first test's app for the whole JVM.
        new File(StoragePathManager.getInstance().getMusicDir()).mkdirs();
        new File(StoragePathManager.getInstance().getPosterDir()).mkdirs();
    }

    /**
     * Runs the tap, then waits until a player made since plays the song: the player thread makes
     * a fresh one for each song, after it stops counting as playing, so the song playing before
     * the tap reached the player thread doesn't count.
     */
    protected static void tapAndWaitForPlay(Runnable tap, long songId) throws InterruptedException {
        // Read before the tap, so only players created after it can satisfy the wait.
        int made = playersMade.get();
        tap.run();
        // All three must hold together: a player made since the tap, the selected song is the
        // requested one, and it is playing.
        waitFor(() -> playersMade.get() > made && PlaybackState.getSelectedSong().id == songId && PlaybackState.player.isPlaying());
    }

    /** Cache work a test queued and did not run stays behind in static queues: drop it. */
    @After
    public void dropQueuedCacheWork() {
        // Both steps clear static state, which otherwise carries over into the next test in the
        // same JVM.
        CacheTaskHelper.clearCacheTasks();
        CacheServiceHelper.songdexQueue = null;
    }

    /**
     * Runs the cache service for each start the app asks for, as Android would (onHandleIntent,
     * then the service stops itself), until done.
     */
    protected static void runCacheService(BooleanSupplier done) throws InterruptedException {
        // At most ten rounds, each running every queued start, so a service that keeps restarting
        // itself can't loop forever.
        for (int i = 0; i < 10 && !done.getAsBoolean(); i++) {
            Intent intent;
            // getNextStartedService removes each intent it returns. Starts of other services are
            // therefore consumed and ignored.
            while ((intent = shadowOf(app()).getNextStartedService()) != null) {
                if (CacheService.class.getName().equals(intent.getComponent().getClassName())) {
                    IntentServiceController<CacheService> service =
                            Robolectric.buildIntentService(CacheService.class, intent).create().startCommand(0, 1);
                    // Waits until the service calls stopSelf, as the app's IntentService does when
                    // its work is finished.
                    waitFor(() -> shadowOf(service.get()).isStoppedBySelf());
                    service.destroy();
                }
            }
            // Ends the round once the work is done or the service has asked to be started again.
            waitFor(() -> done.getAsBoolean() || shadowOf(app()).peekNextStartedService() != null);
        }
    }

    /** Home, tap on the scene, then the pager the scene switch opens, with its first page shown. */
    protected SongdexDetailActivity chooseScene(String name) throws Exception {
        bindPlayer();
        SceneActivity home = Robolectric.buildActivity(SceneActivity.class).setup().get();
        View root = home.getWindow().getDecorView();
        // The home screen fills its scene buttons asynchronously, so the search is retried until
        // the named scene appears.
        waitFor(() -> findScene(root, name) != null);
        findScene(root, name).findViewById(R.id.rl_scene).performClick();
        Intent intent = waitForStarted(SongdexDetailActivity.class);
        SongdexDetailActivity screen = Robolectric.buildActivity(SongdexDetailActivity.class, intent).setup().get();
        // The returned screen has a page whose song adapter exists, which songRow and the tests
        // rely on.
        waitFor(() -> page(screen) != null && page(screen).cacheManager != null);
        return screen;
    }

    /**
     * Depth-first over the view tree, returning the first SceneButton whose scene has this name. A
     * SceneButton that doesn't match ends that branch without searching inside it.
     */
    private static SceneButton findScene(View view, String name) {
        if (view instanceof SceneButton) {
            SceneButton button = (SceneButton) view;
            return button.getScene() != null && name.equals(button.getScene().name) ? button : null;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                SceneButton found = findScene(((ViewGroup) view).getChildAt(i), name);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    protected static SongdexDetailActivityViewPager pager(Activity screen) {
        return (SongdexDetailActivityViewPager) screen.findViewById(R.id.songdexdetail_viewpager);
    }

    /** The page on screen, or null before the pager has one. */
    protected static SongdexDetailActivityFragment page(Activity screen) {
        SongdexDetailActivityViewPager pager = pager(screen);
        // Null until the pager and its adapter exist, so waitFor conditions can poll it safely.
        return pager == null || pager.adapter == null ? null : pager.adapter.currentFragment;
    }

    /** A song row of the page as its list shows it. */
    protected static View songRow(SongdexDetailActivityFragment page, int position) {
        // A null convertView makes the adapter build a new row. Its click listeners are the
        // adapter's own, not those of a row on screen.
        return page.cacheManager.getView(position, null, (ListView) page.getView().findViewById(R.id.song_list_view));
    }

    protected static Songdex songdexOf(Activity screen) {
        return page(screen).songdex;
    }

    /**
     * A scan of the signed-in user's liked songs, true on the first id match.
     */
    protected static boolean likedOnServer(long songId) {
        for (Object o : SceneApi.getLikeOrHateSongs(true)) {
            if (((Song) o).id == songId) {
                return true;
            }
        }
        return false;
    }

    /** The song's cache status in the database, null without a row. */
    protected static CacheStatus status(long songId) {
        Song row = SongDao.getInstance().findById(songId);
        return row == null ? null : row.cacheStatus;
    }

    /**
     * Signs in and stores the user in PlaybackState as the current user; returns null on a failed
     * login.
     */
    protected static User logIn(String account, String password) {
        User user = LoginApi.login(account, password);
        PlaybackState.setCurrentUser(user);
        return user;
    }
}
