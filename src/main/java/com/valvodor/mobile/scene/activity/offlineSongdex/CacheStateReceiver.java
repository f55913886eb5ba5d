/*
 * Receives cache broadcasts and turns each one into a call on CacheSongsFragment. A failed,
 * finished, started or deleted single-song cache maps to markFailed, markCached, markCaching and
 * onCacheProgress. The song id and name are read from extras before the action is matched, and
 * every branch passes both to the fragment.
 */
package com.valvodor.mobile.scene.activity.offlineSongdex;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import debug.DebugLog;
import com.valvodor.mobile.scene.config.SceneEvent;

/**
 * 监听缓存状态的Receiver
 *
 */
class CacheStateReceiver extends BroadcastReceiver {
    final CacheSongsFragment fragment;

    CacheStateReceiver(final CacheSongsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        DebugLog.log("缓存更新啦，，，，，");
        // Any exception, including one from a null action, is caught and dropped, and the handling
        // ends silently.
        try {
            String action = intent.getAction();
            // songID is -1 when the extra is missing and name is null; both are still passed on to
            // the fragment.
            long songID = intent.getLongExtra("DOWNLOAG_SINGLE_SONG_NAME_ID", -1);
            String name = intent.getStringExtra("DOWNLOAG_SINGLE_SONG_NAME");
            // Actions are matched by suffix against the SceneEvent names, so any prefix is
            // accepted; an action that matches none of them only produces the log line.
            if (action.endsWith(SceneEvent.FAIL_CACHE_ONE_SONG.name())) {
                DebugLog.log("单曲缓存失败 songID:" + songID + " songname:" + name);
                fragment.markFailed(songID, name);
            } else if (action.endsWith(SceneEvent.FINISH_CACHE_ONE_SONG.name())) {
                DebugLog.log("单曲缓存成功 songID:" + songID + " songname:" + name);
                fragment.markCached(songID, name);
            } else if (action.endsWith(SceneEvent.START_CACHE_ONE_SONG.name())) {
                DebugLog.log("单曲缓存开始 songID:" + songID + " songname:" + name);
                fragment.markCaching(songID, name);
            } else if (action.endsWith(SceneEvent.DEL_CACHE_ONE_SONG.name())) {
                DebugLog.log("单曲缓存删除开始 songID:" + songID + " songname:" + name);
                fragment.onCacheProgress(songID, name);
            }
        } catch (Exception e) {
        }
    }
}
