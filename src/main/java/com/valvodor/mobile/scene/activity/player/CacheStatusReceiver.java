package com.valvodor.mobile.scene.activity.player;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.valvodor.mobile.scene.config.SceneEvent;

import debug.DebugLog;

/**
 * Receives cache broadcasts and forwards them to the activity. Actions are matched by suffix, so
 * any action ending in a SceneEvent name is handled.
 */
class CacheStatusReceiver extends BroadcastReceiver {

    final PlayerActivity activity;

    CacheStatusReceiver(PlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Any exception, including a null action, is swallowed, so a bad broadcast never reaches
        // the caller.
        try {
            DebugLog.log("\u7f13\u5b58\u66f4\u65b0\u5566\uff0c\uff0c\uff0c\uff0c\uff0c");
            String action = intent.getAction();
            // A missing id extra yields -1, which is passed on to the activity unchanged.
            long songId = intent.getLongExtra("DOWNLOAG_SINGLE_SONG_NAME_ID", -1L);
            String songName = intent.getStringExtra("DOWNLOAG_SINGLE_SONG_NAME");
            if (action.endsWith(SceneEvent.FAIL_CACHE_ONE_SONG.name())) {
                DebugLog.log("\u5355\u66f2\u7f13\u5b58\u5931\u8d25 songID:" + songId + " songname:" + songName);
                activity.onCacheFail(songId, songName);
            } else if (action.endsWith(SceneEvent.FINISH_CACHE_ONE_SONG.name())) {
                DebugLog.log("\u5355\u66f2\u7f13\u5b58\u6210\u529f songID:" + songId + " songname:" + songName);
                activity.onCacheComplete(songId, songName);
            } else if (action.endsWith(SceneEvent.START_CACHE_ONE_SONG.name())) {
                DebugLog.log("\u5355\u66f2\u7f13\u5b58\u5f00\u59cb songID:" + songId + " songname:" + songName);
                activity.onCacheStart(songId, songName);
            } else if (action.endsWith(SceneEvent.PLAYER_CACHE_PERCENT.name())) {
                // A missing percent extra yields 0. The value goes into volumeSeekBar's progress.
                int cachePercent = intent.getIntExtra(PlayerActivity.cachePercentAction, 0);
                DebugLog.log("\u64ad\u653e\u5668\u5f53\u524d\u7f13\u51b2\u8fdb\u5ea6:" + cachePercent);
                if (activity.volumeSeekBar != null) {
                    activity.volumeSeekBar.setProgress(cachePercent);
                }

            }
        } catch (Exception e) {
        }
    }
}
