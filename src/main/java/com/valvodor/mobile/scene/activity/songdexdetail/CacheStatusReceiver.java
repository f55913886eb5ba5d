/*
 * Receives cache status broadcasts for a single song and routes each one to the matching fragment
 * method (failed, finished or started), passing along the song id and name taken from the intent
 * extras.
 */
package com.valvodor.mobile.scene.activity.songdexdetail;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.valvodor.mobile.scene.config.SceneEvent;

import debug.DebugLog;

/** BroadcastReceiver for cache status events (caching, finished, failed). */
class CacheStatusReceiver extends BroadcastReceiver {
    final SongdexDetailActivityFragment fragment;

    CacheStatusReceiver(SongdexDetailActivityFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            DebugLog.log("缓存更新啦，，，，，");
            String action = intent.getAction();
            // The id falls back to -1 when the extra is absent, and the name may be null; both are
            // passed on unchanged.
            long songNameId = intent.getLongExtra("DOWNLOAG_SINGLE_SONG_NAME_ID", -1L);
            String songName = intent.getStringExtra("DOWNLOAG_SINGLE_SONG_NAME");
            // Actions are matched by suffix against the event names, so any action prefix is
            // accepted. An action that matches none of the three is ignored.
            if (action.endsWith(SceneEvent.FAIL_CACHE_ONE_SONG.name())) {
                DebugLog.log("单曲缓存失败 songID:" + songNameId + " songname:" + songName);
                fragment.markSongCacheFailed(songNameId, songName);
            } else if (action.endsWith(SceneEvent.FINISH_CACHE_ONE_SONG.name())) {
                DebugLog.log("单曲缓存成功 songID:" + songNameId + " songname:" + songName);
                fragment.markSongCached(songNameId, songName);
            } else if (action.endsWith(SceneEvent.START_CACHE_ONE_SONG.name())) {
                DebugLog.log("单曲缓存开始 songID:" + songNameId + " songname:" + songName);
                fragment.markSongCaching(songNameId, songName);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
