/*
 * Drives the app under Robolectric from its launcher activity through each screen it opens, up to
 * eight. start sets things up first: the server, the MediaPlayer shadow and the bound player
 * service. It then loops: build the activity from the current intent, tap the guide if it is
 * shown, and ask nextScreen for the following intent. nextScreen and runService share the services
 * map, so a service started more than once keeps one controller. The player service built up front
 * is reused the same way.
 */
package com.valvodor.mobile.scene;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.valvodor.mobile.scene.activity.login.GuideActivity;
import com.valvodor.mobile.scene.service.scenenew.PlayerServiceNew;
import com.valvodor.stubserver.StubServer;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * The app's start. Robolectric is its host here, and this class does the host's part and no more:
 * it starts the replacement server (the data file named by -Dstart.data, else the shipped one),
 * points the app's setting at it, opens the launcher activity from the manifest, and then each
 * screen the app starts, idling the loopers, running the services the app starts, answering its
 * bind of the player service and giving MediaPlayer data sources a duration. It prints each screen
 * it reaches and writes a PNG of the last one to target/screens/. On a first run it taps the guide's
 * start button, as a person would.
 *
 * Run: mvn -q test -Dtest=AppStart [-Dstart.data=path/to/data.json]
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {
    /**
     * Service controllers keyed by class name. The player is put here before launch, so a later
     * start of it reuses the bound instance rather than creating a second one.
     */
    private final Map<String, ServiceController<? extends Service>> services = new HashMap<>();

    @Test
    public void start() throws Exception {
        // An empty property means no data file, and StubServer.start then receives null; port 0
        // asks for a free port, as in LogicTestSupport.
        String data = System.getProperty("start.data", "");
        StubServer server = StubServer.start(0, data.isEmpty() ? null : Paths.get(data).toAbsolutePath());
        // Both properties are set before any screen is built, so the first screen already reaches
        // this server.
        System.setProperty("scene.server", server.baseUrl());
        System.setProperty("scene.web", server.baseUrl());
        System.out.println("server: " + server.baseUrl());
        // Every data source reports 180000 ms of duration and a preparation delay of 0, so a
        // player that prepares a source gets a known length at once.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(180000, 0));
        Application app = RuntimeEnvironment.getApplication();
        // The player is created once, and the binder from its onBind answers every bindService for
        // that component, so screens that bind get this live instance.
        ServiceController<PlayerServiceNew> player = Robolectric.buildService(PlayerServiceNew.class).create();
        services.put(PlayerServiceNew.class.getName(), player);
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, PlayerServiceNew.class), player.get().onBind(new Intent()));

        // The launch intent comes from the manifest; if it is null the loop never runs and no
        // screenshot is taken.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity screen = null;
        // The limit of eight builds stops a chain of screens that keep starting each other.
        for (int i = 0; intent != null && i < 8; i++) {
            // The class is loaded from the intent's component name; asSubclass throws if it is not
            // an Activity.
            Class<? extends Activity> type =
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            // setup runs the lifecycle through resume and visible, so the views are laid out
            // before they are tapped or drawn.
            screen = Robolectric.buildActivity(type, intent).setup().get();
            System.out.println("screen: " + type.getSimpleName());
            if (screen instanceof GuideActivity) {
                // A first run shows the guide; its start button is the one tap a person makes.
                screen.findViewById(R.id.login_guide_btn).performClick();
                System.out.println("tap: guide start");
            }
            // A null return here means nothing started within the wait, and that ends the loop.
            intent = nextScreen(app);
        }
        // Only the last screen reached is captured.
        if (screen != null) {
            screenshot(screen);
        }
        server.stop();
    }

    /** Idles the app for up to 15 s of its time; the next activity it starts, or null. */
    private Intent nextScreen(Application app) throws Exception {
        // 150 rounds of 100 ms of looper time make the 15 s. The 20 ms real sleep gives work on
        // other threads time to post its results before the next idle.
        for (int i = 0; i < 150; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Intent started;
            // The queue of started services is drained every round, so each service the screen
            // started runs before the next activity is looked for.
            while ((started = shadowOf(app).getNextStartedService()) != null) {
                runService(started);
            }
            // Only one activity is taken per call; any other started activity stays queued for the
            // next call.
            started = shadowOf(app).getNextStartedActivity();
            if (started != null) {
                return started;
            }
            Thread.sleep(20);
        }
        return null;
    }

    /**
     * Looks up the controller by class name and builds and creates the service only the first
     * time; every start then delivers the new intent with flags 0 and start id 1.
     */
    private void runService(Intent intent) throws Exception {
        String name = intent.getComponent().getClassName();
        ServiceController<? extends Service> controller = services.get(name);
        if (controller == null) {
            controller = Robolectric.buildService(Class.forName(name).asSubclass(Service.class), intent).create();
            services.put(name, controller);
        }
        controller.withIntent(intent).startCommand(0, 1);
    }

    /**
     * Draws the decor view into an ARGB bitmap of its laid-out size. The file is named after the
     * activity's simple name, so a later run overwrites the earlier capture of that screen.
     */
    private static void screenshot(Activity screen) throws Exception {
        View decor = screen.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        // The result of mkdirs is not checked; a folder that already exists is fine.
        dir.mkdirs();
        File file = new File(dir, screen.getClass().getSimpleName() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // The quality argument of 100 has no effect for PNG, which is lossless.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + file.getPath());
    }
}
