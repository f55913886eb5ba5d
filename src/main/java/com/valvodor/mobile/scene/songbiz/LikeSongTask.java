/*
 * Sends a like or unlike for one song to the server in the background, saving the song locally
 * before each attempt. wasLiked is the state before the toggle, so false means the song is being
 * liked.
 */
package com.valvodor.mobile.scene.songbiz;

import com.valvodor.mobile.app.PlaybackState;
import com.valvodor.mobile.scene.api.SceneApi;
import com.valvodor.mobile.scene.model.Song;
import com.valvodor.mobile.scene.prefs.PrefKey;
import com.valvodor.mobile.scene.prefs.SettingsHelper;
import com.valvodor.mobile.scene.service.cache.CacheServiceHelper;
import com.valvodor.mobile.scene.service.cache.CacheTaskHelper;
import com.valvodor.mobile.scene.util.net.NetworkUtil;

class LikeSongTask implements Runnable {
    private final boolean wasLiked;
    private final Song song;

    LikeSongTask(boolean wasLiked, Song song) {
        this.wasLiked = wasLiked;
        this.song = song;
    }

    @Override
    public void run() {
        // a newly liked song is queued for caching when the offline mode setting is on
        if (!wasLiked && (Boolean) SettingsHelper.getValue(PrefKey.KEY_OFFLINE_MODE, false)) {
            CacheTaskHelper.enqueueCacheTask(CacheTaskHelper.createLikedSongCacheTask(song));
            CacheServiceHelper.startLikedCache();
        }
        // The server call is evaluated before the retries check, so starting from 3 the server is
        // tried up to four times: after the fourth failure retries is 0 and the loop returns.
        int retries = 3;
        while (true) {
            // Offline state is read again on every attempt, so a connection change between
            // attempts changes how the song is saved.
            boolean isOfflineCache = PlaybackState.offlineMode && !NetworkUtil.isNetworkConnected();
            SongCacheManager.saveSong(song, isOfflineCache);
            // retry the server call, one second apart, until it succeeds or the retries run out
            if ((wasLiked ? SceneApi.unlikeSong(song.id) : SceneApi.likeSong(String.valueOf(song.id))) || retries <= 0) {
                return;
            }
            retries--;
            try {
                Thread.sleep(1000L);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }
}
