/*
 * Tests the version check and feedback against the stub server. The update test first captures the
 * check-update service intent that the home screen starts. Then, for three server versions, it
 * restarts the stub server on edited data and checks both paths: running that intent through
 * SceneIntentService, and pressing the update row of the about screen. Only a version above the
 * installed one may produce the update dialog, the new-version label and a DownloadConfirmDialog.
 * The feedback test fills in the form, sends it and reads what the server recorded.
 */
package com.valvodor.mobile.scene.activity.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static java.nio.charset.StandardCharsets.UTF_8;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.valvodor.mobile.app.PlaybackState;
import com.valvodor.mobile.scene.R;
import com.valvodor.mobile.scene.service.SceneIntentService;
import com.valvodor.stubserver.StubServer;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** The start and about check radio.version for a newer version; feedback goes to radio.feedBack. */
@RunWith(RobolectricTestRunner.class)
public class SettingAboutFeedbackTest extends SettingTestBase {

    /** The installed version is 1.0 (code 10): the start's check and about offer only a version above it. */
    @Test
    public void updateChecksOfferOnlyAVersionAboveTheInstalledOne() throws Exception {
        // Clearing the flag lets the start's update check run again in this test.
        PlaybackState.updateChecked = false;
        SettingActivity settings = openSettings();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(8)); // home starts its check 8 s after it opens
        Intent[] startCheck = new Intent[1];
        waitFor(() -> {
            // Drains every started service intent and keeps the last one with the check-update
            // action; the other services started during startup are skipped.
            for (Intent i; (i = shadowOf(app()).getNextStartedService()) != null; ) {
                startCheck[0] = "valvodor.scene.iService.check_update".equals(i.getAction()) ? i : startCheck[0];
            }
            return startCheck[0] != null;
        });
        // 1.0 equals the installed version and 0.0.1 is below it, so only 2.1.0 is offered.
        for (String version : new String[] {"1.0", "0.0.1", "2.1.0"}) {
            boolean offered = version.equals("2.1.0");
            Path data = Files.createTempFile("server-data", ".json");
            data.toFile().deleteOnExit();
            // Copies the server data into a temp file with the quoted "2.1.0" replaced by this
            // loop's version.
            Files.write(data, new String(Files.readAllBytes(Paths.get("stubs/server-data.json")), UTF_8)
                    .replace("\"2.1.0\"", "\"" + version + "\"").getBytes(UTF_8));
            // The new server starts on port 0, so it gets a free port, and its base URL must be
            // set again through scene.server.
            server.stop();
            server = StubServer.start(0, data);
            System.setProperty("scene.server", server.baseUrl());

            // handleIntent runs the service's work on the captured intent at once; the idle call
            // then runs anything it posted to the main looper, such as the dialog.
            Robolectric.buildIntentService(SceneIntentService.class, startCheck[0]).handleIntent();
            shadowOf(Looper.getMainLooper()).idle();
            AlertDialog home = ShadowAlertDialog.getLatestAlertDialog();
            // When no version is offered, the test passes with either no dialog or a dialog that
            // has another title.
            assertEquals(offered, home != null && "版本更新".equals(shadowOf(home).getTitle().toString()));

            settings.findViewById(R.id.setting_about_container).performClick();
            AboutActivity about = opened(AboutActivity.class);
            about.findViewById(R.id.about_activity_update_layout).performClick();
            // The progress dialog closing marks the end of the about screen's check.
            waitFor(() -> !about.progressDialog.isShowing());
            TextView label = (TextView) about.findViewById(R.id.about_activity_new_version);
            assertEquals(offered ? "发现新版本：2.1.0" : "检查新版本", label.getText().toString());
            assertEquals(offered, ShadowDialog.getLatestDialog() instanceof DownloadConfirmDialog);
        }
    }

    @Test
    public void feedbackRowSendsTheFeedbackToTheServer() throws Exception {
        openSettings().findViewById(R.id.setting_feedback).performClick();
        FeedbackActivity feedback = opened(FeedbackActivity.class);
        ((EditText) feedback.findViewById(R.id.feedback_content_et)).setText("播放很流畅");
        ((EditText) feedback.findViewById(R.id.feedback_from_email)).setText("alice@example.com");
        feedback.findViewById(R.id.feedback_send).performClick();
        // Sending finishes the activity, so waiting on isFinishing means the request has gone out
        // before the server records are read.
        waitFor(feedback::isFinishing);
        List<Map<String, Object>> sent = server.records("feedback");
        assertEquals(1, sent.size());
        String content = (String) sent.get(0).get("content");
        // The recorded content starts with the typed text and also contains the text from the
        // email field.
        assertTrue(content.startsWith("播放很流畅") && content.contains("alice@example.com"));
    }
}
