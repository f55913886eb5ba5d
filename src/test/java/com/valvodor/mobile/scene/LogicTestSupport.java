/*
 * Static helpers that the logic tests call before and during each test. startServer starts the
 * server, sets the app's server property, marks Wi-Fi connected, prepares storage and empties the
 * song and songdex tables, in that order. The database is shared across tests, so that clearing is
 * what keeps tests apart. setOnline can change connectivity during a test, dumpedFiles lists what
 * the app dumped for a scene, and await polls a condition.
 */
package com.valvodor.mobile.scene;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.valvodor.mobile.scene.config.SceneType;
import com.valvodor.mobile.scene.dao.SceneAndSongdexDao;
import com.valvodor.mobile.scene.dao.SongDao;
import com.valvodor.mobile.scene.dao.SongdexAndSongDao;
import com.valvodor.mobile.scene.dao.SongdexDao;
import com.valvodor.mobile.scene.model.Scene;
import com.valvodor.mobile.scene.util.device.StoragePathManager;
import com.valvodor.stubserver.StubServer;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.Callable;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Shared set-up of the Logic tests: the replacement server, the network state and waiting. */
public final class LogicTestSupport {

    /** The seed's "放松" scene, which holds songdexes 2001, 2002 and 2006 in this order. */
    public static final long RELAX_ID = 15942918603310L;
    /** The seed's "工作" scene (songdexes 2004, 2005). */
    public static final long WORK_ID = 15942918603316L;

    /**
     * No instances; every member is static.
     */
    private LogicTestSupport() {
    }

    /** Starts the server on a free loopback port, points the app at it and brings the network up. */
    public static StubServer startServer() throws IOException {
        StubServer server = StubServer.start(0, null);
        // Only scene.server is set, built from the loopback address and the server's port.
        System.setProperty("scene.server", "http://127.0.0.1:" + server.port());
        setOnline(true);
        prepareStorage();
        // the database stays open across tests: start each from empty song and songdex tables
        SongDao.getInstance().deleteWhere(null, null);
        SongdexDao.getInstance().clearAll();
        SongdexAndSongDao.getInstance().clearAll();
        SceneAndSongdexDao.getInstance().clearAll();
        return server;
    }

    /** Makes the app's folders, gives the storage free space and empties the dump folder. */
    public static void prepareStorage() {
        StoragePathManager paths = StoragePathManager.getInstance();
        // Registers StatFs figures for the root folder, so free-space checks see space instead of
        // zero: 1000 blocks in total, 500 free and 500 available.
        ShadowStatFs.registerStats(paths.getRootDir(), 1000, 500, 500);
        // mkdirs leaves existing folders alone, so this is repeatable across tests.
        for (String dir : new String[] {paths.getMusicDir(), paths.getLyricDir(), paths.getAlbumDir(),
                paths.getDumpSongdexDir()}) {
            new File(dir).mkdirs();
        }
        // Only entries directly in the dump folder are deleted; they are leftovers of earlier
        // tests.
        for (File dumped : new File(paths.getDumpSongdexDir()).listFiles()) {
            dumped.delete();
        }
    }

    public static void setOnline(boolean online) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Both the detailed and the plain state follow online; the type is Wi-Fi, the subtype is 0
        // and the network is available.
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(online ? NetworkInfo.DetailedState.CONNECTED
                : NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, true,
                online ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
        // Offline clears the active network, so code asking for it gets null rather than a
        // disconnected Wi-Fi.
        shadowOf(cm).setActiveNetworkInfo(online ? wifi : null);
    }

    public static Scene scene(long id, long tagId, String tagName) {
        // The tag name is used as both name and English name, and the type is always a plain
        // scene.
        return new Scene(id, tagName, tagName, SceneType.SCENE_TYPE_SCENE, tagId);
    }

    public static Scene relaxScene() {
        return scene(RELAX_ID, 30511447694119L, "放松");
    }

    public static Scene workScene() {
        return scene(WORK_ID, 30511447694654L, "工作");
    }

    /** Names in the dump folder that belong to the scene. */
    public static String[] dumpedFiles(Scene scene) {
        // The prefix ends with an underscore after the id, so scene 12 does not match files of
        // scene 123; list returns null when the folder is missing, and an empty array is returned
        // then.
        String[] names = new File(StoragePathManager.getInstance().getDumpSongdexDir())
                .list((dir, name) -> name.startsWith("scene_songdex_" + scene.id + "_"));
        return names == null ? new String[0] : names;
    }

    /** Polls the condition (background tasks of the app) for up to ten seconds. */
    public static void await(String what, Callable<Boolean> condition) throws Exception {
        // The deadline is wall-clock time, and each failed check sleeps 50 ms, so the condition is
        // polled about 200 times.
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            if (condition.call()) {
                return;
            }
            Thread.sleep(50);
        }
        // fail throws an AssertionError that names what was awaited.
        fail("timed out waiting: " + what);
    }
}
