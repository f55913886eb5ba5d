/*
 * Receives per-song cache broadcasts and forwards each one to the LikedSongsFragment given to the
 * constructor. onReceive reads the song id and name extras, then picks a callback (failed,
 * finished, started, deleted) by matching the end of the action against a SceneEvent name, and
 * ignores any other action.
 */
package com.valvodor.mobile.scene.activity.profile;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.valvodor.mobile.scene.config.SceneEvent;

import debug.DebugLog;

class CacheStatusReceiver extends BroadcastReceiver
{

    CacheStatusReceiver(LikedSongsFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
        try
        {
            DebugLog.log("缓存更新啦，，，，，");
            String action = intent.getAction();
            // A missing id extra gives -1 and a missing name gives null; both are passed to the
            // callback as they are.
            long songId = intent.getLongExtra("DOWNLOAG_SINGLE_SONG_NAME_ID", -1L);
            String songName = intent.getStringExtra("DOWNLOAG_SINGLE_SONG_NAME");

            // endsWith lets any prefix come before the event name, so "pkg.FAIL_CACHE_ONE_SONG"
            // and "FAIL_CACHE_ONE_SONG" both match. A null action throws here and ends in the
            // empty catch, so no callback runs.
            if (action.endsWith(SceneEvent.FAIL_CACHE_ONE_SONG.name()))
            {
                DebugLog.log("单曲缓存失败 songID:" + songId + " songname:" + songName);
                fragment.onCacheFailed(songId, songName);
            }
            else if (action.endsWith(SceneEvent.FINISH_CACHE_ONE_SONG.name()))
            {
                DebugLog.log("单曲缓存成功 songID:" + songId + " songname:" + songName);
                fragment.onCacheFinished(songId, songName);
            }
            else if (action.endsWith(SceneEvent.START_CACHE_ONE_SONG.name()))
            {
                DebugLog.log("单曲缓存开始 songID:" + songId + " songname:" + songName);
                fragment.onCacheStarted(songId, songName);
            }
            else if (action.endsWith(SceneEvent.DEL_CACHE_ONE_SONG.name()))
            {
                DebugLog.log("单曲缓存删除开始 songID:" + songId + " songname:" + songName);
                fragment.onCacheDeleted(songId, songName);
            }
        }
        catch (Exception e)
        {
        }
    }

    final LikedSongsFragment fragment;
}
