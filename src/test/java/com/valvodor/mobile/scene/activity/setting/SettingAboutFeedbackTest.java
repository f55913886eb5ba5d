package com.valvodor.mobile.scene.activity.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.TextView;

import com.valvodor.mobile.scene.R;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** About checks radio.version for a newer version; feedback goes to radio.feedBack. */
@RunWith(RobolectricTestRunner.class)
public class SettingAboutFeedbackTest extends SettingTestBase {

    @Test
    public void aboutRowOffersTheNewerVersionTheServerHas() throws Exception {
        openSettings().findViewById(R.id.setting_about_container).performClick();
        AboutActivity about = opened(AboutActivity.class);
        about.findViewById(R.id.about_activity_update_layout).performClick();
        TextView label = (TextView) about.findViewById(R.id.about_activity_new_version);
        waitFor(() -> label.getText().toString().contains("2.1.0"));
        assertEquals("发现新版本：2.1.0", label.getText().toString());
        assertTrue(ShadowDialog.getLatestDialog() instanceof DownloadConfirmDialog);
    }

    @Test
    public void feedbackRowSendsTheFeedbackToTheServer() throws Exception {
        openSettings().findViewById(R.id.setting_feedback).performClick();
        FeedbackActivity feedback = opened(FeedbackActivity.class);
        ((EditText) feedback.findViewById(R.id.feedback_content_et)).setText("播放很流畅");
        ((EditText) feedback.findViewById(R.id.feedback_from_email)).setText("alice@example.com");
        feedback.findViewById(R.id.feedback_send).performClick();
        waitFor(feedback::isFinishing);
        List<Map<String, Object>> sent = server.records("feedback");
        assertEquals(1, sent.size());
        String content = (String) sent.get(0).get("content");
        assertTrue(content.startsWith("播放很流畅") && content.contains("alice@example.com"));
    }
}
