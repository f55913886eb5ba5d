/*
 * Two checks on the running application: that the application class is the SceneApp singleton with
 * image loading initialised and storage placed under the package's own folder, and that exiting
 * the app stops the player service.
 */
package com.valvodor.mobile.scene;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import android.content.Intent;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.valvodor.mobile.scene.service.scenenew.PlayerServiceNew;
import com.valvodor.mobile.scene.util.SceneUtil;
import com.valvodor.mobile.scene.util.device.StoragePathManager;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/** The application class named in the manifest starts and sets up what the rest of the app uses. */
@RunWith(RobolectricTestRunner.class)
public class CoreAppTest {

    @Test
    public void sceneAppStartsFromManifest() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof SceneApp);
        assertSame(app, SceneApp.getInstance());
        assertTrue(ImageLoader.getInstance().isInited());

        // Storage lives under the app's own directory on the card, never at the file system root.
        StoragePathManager paths = StoragePathManager.getInstance();
        // appDir is /Android/data/ followed by the package name; the music folder must contain it
        // followed by the sample_app folder.
        String appDir = File.separator + "Android" + File.separator + "data" + File.separator + app.getPackageName();
        assertTrue(paths.getMusicDir(), paths.getMusicDir().contains(appDir + File.separator + "sample_app"));
        assertTrue(new File(paths.getMusicDir()).isDirectory());
        // Free space in megabytes comes from File.getUsableSpace (StatFs reports 0 here).
        long usableMb = new File(paths.getMusicDir()).getUsableSpace() / (1024 * 1024);
        assertTrue(usableMb > 0);
        // getUsableSpace gives bytes, and dividing by 1024*1024 gives whole megabytes; a delta of
        // 64 absorbs the change in free space between the two readings.
        assertEquals(usableMb, paths.getCurrentStorageAvailableMegabytes(), 64);
    }

    @Test
    public void exitStopsThePlayerService() {
        // exitApp is called with null, and the stop request is read from the application's shadow.
        SceneUtil.exitApp(null);
        Intent stopped = shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService();
        // Both class and package must match, so the service that was stopped is the app's own
        // player service.
        assertEquals(PlayerServiceNew.class.getName(), stopped.getComponent().getClassName());
        assertEquals(RuntimeEnvironment.getApplication().getPackageName(), stopped.getComponent().getPackageName());
    }
}
