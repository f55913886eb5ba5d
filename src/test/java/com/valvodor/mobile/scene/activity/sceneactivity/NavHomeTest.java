/*
 * Checks the home screen, SceneActivity, where scenes from the server fill a LinearLayout of rows,
 * each holding three SceneButton slots. Tapping a scene must start SongdexDetailActivity and
 * record the scene in PlaybackState. Once playback runs, the player bar must start PlayerActivity.
 * A second test leaves an empty file and a valid .songdex archive in the songdex folder, then
 * expects the dialog shown when home opens to count only the import that went in. Polling and
 * started-intent lookups come from NavTestBase.
 */
package com.valvodor.mobile.scene.activity.sceneactivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.LinearLayout;

import com.valvodor.mobile.app.PlaybackState;
import com.valvodor.mobile.scene.LogicTestSupport;
import com.valvodor.mobile.scene.R;
import com.valvodor.mobile.scene.activity.NavTestBase;
import com.valvodor.mobile.scene.activity.player.PlayerActivity;
import com.valvodor.mobile.scene.activity.songdexdetail.SongdexDetailActivity;
import com.valvodor.mobile.scene.util.device.StoragePathManager;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;

import org.apache.commons.compress.archivers.tar.TarArchiveEntry;
import org.apache.commons.compress.archivers.tar.TarArchiveOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

/** Home: the scenes from the server in rows of three; a tap plays the scene's songdexes, and the player bar then opens the player. */
@RunWith(RobolectricTestRunner.class)
public class NavHomeTest extends NavTestBase {

    private static SceneButton findScene(LinearLayout list, String name) {
        // These are the three slot ids of each row, as the row layout names them.
        int[] slots = {R.id.sceneLineLeftPanel, R.id.sceneLineMiddlePanel, R.id.scendLineRightPanel};
        // Child 0 is skipped, so only children from index 1 on are searched as scene rows.
        for (int i = 1; i < list.getChildCount(); i++) {
            for (int slot : slots) {
                SceneButton button = (SceneButton) list.getChildAt(i).findViewById(slot);
                // A slot may hold no scene, so that is checked before the names are compared.
                if (button.getScene() != null && name.equals(button.getScene().name)) {
                    return button;
                }
            }
        }
        // Returning null lets the waitFor above keep polling until the server's scenes have been
        // laid out.
        return null;
    }

    @Test
    public void homeShowsTheScenesAndOpensOne() throws Exception {
        // Every media source reports a 600000 ms length, so the song is still playing when the
        // player bar is tapped.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(600000, 0));
        // bindPlayer from NavTestBase provides the PlaybackState.player that the wait below polls.
        bindPlayer();
        SceneActivity home = Robolectric.buildActivity(SceneActivity.class).setup().get();
        LinearLayout list = (LinearLayout) home.findViewById(R.id.sceneListLayout);
        waitFor(() -> findScene(list, "放松") != null);

        SceneButton relax = findScene(list, "放松");
        relax.findViewById(R.id.rl_scene).performClick();
        Intent page = waitForStarted(SongdexDetailActivity.class);
        assertNotNull(page);
        assertEquals(relax.getScene().id, PlaybackState.selectedScene.id);

        // Setting up the detail page from the intent that was started is what starts its songdexes
        // playing.
        Robolectric.buildActivity(SongdexDetailActivity.class, page).setup();
        waitFor(() -> PlaybackState.player.isPlaying());
        home.findViewById(R.id.playerBar).performClick();
        assertNotNull(waitForStarted(PlayerActivity.class));
    }

    /** Archives left in the songdex folder are imported when home opens; the count leaves out one that failed. */
    @Test
    public void importReportsOnlyTheArchivesThatWentIn() throws Exception {
        LogicTestSupport.prepareStorage();
        File folder = new File(StoragePathManager.getInstance().getSongdexDir());
        folder.mkdirs();
        // A zero-byte file is not a readable tar, so its import fails and must be left out of the
        // count.
        new File(folder, "empty.songdex").createNewFile();
        byte[] meta = "{\"id\":7001,\"title\":\"导入的歌单\",\"songList\":[]}".getBytes(StandardCharsets.UTF_8);
        // An archive holding only a META entry under a top folder is enough for a successful
        // import.
        try (TarArchiveOutputStream tar = new TarArchiveOutputStream(new FileOutputStream(new File(folder, "good.songdex")))) {
            TarArchiveEntry entry = new TarArchiveEntry("good/META");
            entry.setSize(meta.length);
            tar.putArchiveEntry(entry);
            tar.write(meta);
            tar.closeArchiveEntry();
        }
        Robolectric.buildActivity(SceneActivity.class).setup();
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()).startsWith("已经成功导入"));
        // Two files lie in the folder, yet the message must report 1.
        assertEquals("已经成功导入 1 个歌单，请选择 ‘听缓存歌单’ 场景来收听～",
                String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()));
    }
}
