/*
 * Tests each settings row through SettingTestBase's openSettings, login, confirmLatestDialog and
 * opened helpers. Switch rows must write their preference keys, the language list must save the
 * picked index, and logged-out users must not see the limit, clear or logout rows. The cache test
 * seeds one cached song with a 1 MB file, then reads the size and count, sets the limit, starts
 * caching and clears, with cleanup in finally. The other tests switch storage back to the phone,
 * share through a share target and log out.
 */
package com.valvodor.mobile.scene.activity.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.valvodor.mobile.app.PlaybackState;
import com.valvodor.mobile.scene.R;
import com.valvodor.mobile.scene.activity.sceneactivity.SceneActivity;
import com.valvodor.mobile.scene.config.CacheStatus;
import com.valvodor.mobile.scene.dao.SongDao;
import com.valvodor.mobile.scene.model.Song;
import com.valvodor.mobile.scene.prefs.PrefKey;
import com.valvodor.mobile.scene.prefs.SettingsHelper;
import com.valvodor.mobile.scene.util.CacheSettings;
import com.valvodor.mobile.scene.util.codec.FileUtil;
import com.valvodor.mobile.scene.util.device.StoragePathManager;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** Each settings row does what its label says. */
@RunWith(RobolectricTestRunner.class)
public class SettingRowsTest extends SettingTestBase {

    /**
     * Label checks compare whole strings, so this reads the full text of a TextView by id.
     */
    private static String text(SettingActivity s, int id) {
        return ((TextView) s.findViewById(id)).getText().toString();
    }

    @Test
    public void switchRowsSaveMobileDataShakeAndOfflineMode() throws Exception {
        login();
        SettingActivity s = openSettings();
        CheckBox mobile = (CheckBox) s.findViewById(R.id.setting_play_no_wifi_cb);
        mobile.performClick();
        // Turning mobile data on brings a dialog, and the test confirms it before checking the box
        // and the saved value.
        confirmLatestDialog();
        assertTrue(mobile.isChecked());
        // The default passed is the opposite of the expected value, so the assert fails if the key
        // was never written.
        assertEquals(true, SettingsHelper.getValue(PrefKey.KEY_USE_MOBILE_NETWORK, false));
        mobile.performClick();
        // Turning it off is checked straight after the click, with no dialog confirmed.
        assertEquals(false, SettingsHelper.getValue(PrefKey.KEY_USE_MOBILE_NETWORK, true));

        s.findViewById(R.id.setting_shake_cb).performClick();
        assertEquals(true, SettingsHelper.getValue(PrefKey.KEY_SHAKE_ENABLE, false));

        CheckBox offline = (CheckBox) s.findViewById(R.id.offline_activity_checkbox_is_cache_it);
        // The starting state comes from the saved preferences, so the test checks only that one
        // click flips it.
        boolean before = offline.isChecked();
        offline.performClick();
        assertEquals(!before, SettingsHelper.getValue(PrefKey.KEY_OFFLINE_MODE, before));
    }

    @Test
    public void languageRowSavesThePickedPreference() throws Exception {
        SettingActivity s = openSettings();
        s.findViewById(R.id.setting_song_lanage_preference).performClick();
        // The language at index 2 is saved as 2, and the row's label shows the matching text.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
        assertEquals(Integer.valueOf(2), SettingsHelper.getValue(PrefKey.KEY_LANGUAGE_PREFER, 0));
        assertEquals("偏爱外语歌曲", text(s, R.id.setting_language_tv));
    }

    @Test
    public void loggedOutHidesTheLimitClearAndLogoutRows() throws Exception {
        // No login happens here, so the account-only rows must be GONE while cache-now stays
        // visible.
        SettingActivity s = openSettings();
        assertEquals(View.GONE, s.findViewById(R.id.offline_activity_set_offline_number).getVisibility());
        assertEquals(View.GONE, s.findViewById(R.id.offline_activity_clear_cache_ll).getVisibility());
        assertEquals(View.GONE, s.findViewById(R.id.setting_logout_ll).getVisibility());
        assertEquals(View.VISIBLE, s.findViewById(R.id.offline_activity_cache_now_ll).getVisibility());
    }

    @Test
    public void cacheRowsShowTheCacheSetTheLimitStartAndClear() throws Exception {
        login();
        Song song = new Song();
        song.id = 9201;
        song.name = "缓存9201";
        song.audioUrl = server.baseUrl() + "/media/songs/9201.mp3";
        song.isLiked = true;
        song.cacheStatus = CacheStatus.CACHED;
        SongDao.getInstance().insertSong(song);
        File file = new File(FileUtil.getSongCachePath(song));
        file.getParentFile().mkdirs();
        // 1 << 20 bytes is 1,048,576, which the size row shows as "1MB".
        Files.write(file.toPath(), new byte[1 << 20]);
        try {
            SettingActivity s = openSettings();
            waitFor(() -> text(s, R.id.setting_offline_cache_size).equals("1MB"));
            // One cached song out of the configured limit.
            assertEquals(String.format("已完成1/%d首", CacheSettings.getMaxCacheSongs()),
                    text(s, R.id.setting_offline_cache_finished));

            s.findViewById(R.id.offline_activity_set_offline_number).performClick();
            // Item 3 of the limit list is the 200-song choice, read back from CacheSettings.
            shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(3);
            waitFor(() -> text(s, R.id.setting_offline_num_tv).equals("200首"));
            assertEquals(200, CacheSettings.getMaxCacheSongs());

            // Cache-now shows its toast and turns offline mode on.
            s.findViewById(R.id.offline_activity_cache_now_ll).performClick();
            assertEquals("缓存即将开始...", ShadowToast.getTextOfLatestToast());
            assertEquals(true, SettingsHelper.getValue(PrefKey.KEY_OFFLINE_MODE, false));

            // After the confirmed clear, the file is gone, the size is 0MB, both counts are zero
            // and offline mode is off again.
            s.findViewById(R.id.offline_activity_clear_cache_ll).performClick();
            confirmLatestDialog();
            waitFor(() -> text(s, R.id.setting_offline_cache_size).equals("0MB"));
            assertEquals("缓存清除完毕", ShadowToast.getTextOfLatestToast());
            assertFalse(file.exists());
            assertEquals("0首", text(s, R.id.setting_offline_num_tv));
            assertEquals("已完成0/0首", text(s, R.id.setting_offline_cache_finished));
            assertEquals(false, SettingsHelper.getValue(PrefKey.KEY_OFFLINE_MODE, true));
        } finally {
            // The seeded song row is deleted even if an assertion fails, so later tests do not
            // find it in the DAO.
            SongDao.getInstance().deleteByIds("9201");
        }
    }

    @Test
    public void storageRowSwitchesBackToPhoneStorage() throws Exception {
        // Starting on external storage makes the SD card row visible and checked.
        SettingsHelper.putValue(PrefKey.IS_USE_EXTERNAL_STORAGE, true);
        SettingActivity s = openSettings();
        CheckBox sdCard = (CheckBox) s.findViewById(R.id.offline_activity_checkbox_is_cache_sdcard);
        assertEquals(View.VISIBLE, s.findViewById(R.id.ll_setting_offline_cache_sdcard).getVisibility());
        assertTrue(sdCard.isChecked());
        sdCard.performClick();
        confirmLatestDialog();
        // The switch clears the old storage's cache and reports it as a clear (CachePrefs)
        waitFor(() -> "缓存清除完毕".equals(ShadowToast.getTextOfLatestToast()));
        // After the confirmed switch, StoragePathManager no longer reports external storage.
        assertFalse(StoragePathManager.getInstance().isUseExternalStorage());
        assertEquals("缓存清除完毕", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareRowSharesTheAppThroughTheShareStandIn() throws Exception {
        SettingActivity s = openSettings();
        s.findViewById(R.id.setting_share).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
        // Picking item 2 shares to Wechat, which is seen through a log entry under the ShareSDK
        // tag.
        assertTrue(ShadowLog.getLogsForTag("ShareSDK").stream().anyMatch(l -> l.msg.startsWith("share to Wechat")));
    }

    @Test
    public void logoutRowLogsOutAndGoesHome() throws Exception {
        login();
        SettingActivity s = openSettings();
        s.findViewById(R.id.setting_logout).performClick();
        confirmLatestDialog();
        // Logout clears the current user, starts SceneActivity and finishes the settings screen.
        assertNull(PlaybackState.getCurrentUser());
        assertNotNull(waitForStarted(SceneActivity.class));
        assertTrue(s.isFinishing());
    }
}
