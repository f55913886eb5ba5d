/*
 * Runs in the background to either remove a song's cached copy or queue it for caching, then saves
 * the song through SongCacheManager. Removal deletes the cached file, marks the row as not needing
 * a cache and, for a song that is not liked and belongs to no songdex, deletes its row. The other
 * branch enqueues a cache task and starts the liked-song cache service.
 */
package com.valvodor.mobile.scene.songbiz;

import com.valvodor.mobile.app.PlaybackState;
import com.valvodor.mobile.scene.config.CacheStatus;
import com.valvodor.mobile.scene.dao.SongDao;
import com.valvodor.mobile.scene.dao.SongdexAndSongDao;
import com.valvodor.mobile.scene.model.Song;
import com.valvodor.mobile.scene.service.cache.CacheServiceHelper;
import com.valvodor.mobile.scene.service.cache.CacheTaskHelper;
import com.valvodor.mobile.scene.util.codec.FileUtil;
import com.valvodor.mobile.scene.util.net.NetworkUtil;

import java.util.ArrayList;

class CacheSongTask implements Runnable {

    private final boolean clearCache;
    private final Song song;

    CacheSongTask(boolean clearCache, Song song) {
        this.clearCache = clearCache;
        this.song = song;
    }

    @Override
    public void run() {

        if (clearCache) {
            FileUtil.deleteSongCache(song);
            try {
                // Failures here are printed and ignored so the rest of the cleanup still runs.
                SongDao.getInstance().setCacheStatus(song.id, CacheStatus.CACHE_NONEED.getCode());
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (!song.isLiked) {
                ArrayList songdexIds = SongdexAndSongDao.getInstance().findSongdexIds(song.id);
                // A null or an empty id list both mean no songdex links to the song, so nothing
                // else keeps its row.
                if (songdexIds == null || songdexIds.size() == 0) {
                    try {
                        SongDao.getInstance().deleteById(song.id);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        } else {
            CacheTaskHelper.enqueueCacheTask(CacheTaskHelper.createSongCacheTask(song));
            CacheServiceHelper.startLikedCache();
        }

        if (!song.isLiked) {
            if (clearCache) {
            }
        }


        // The save is flagged as offline only when offline mode is on and no network is connected.
        boolean isOfflineCache = PlaybackState.offlineMode && !NetworkUtil.isNetworkConnected();

        SongCacheManager.saveSongWithCacheFlag(song, isOfflineCache, clearCache);
    }


}
