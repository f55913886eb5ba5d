/*
 * Handles a successful scene switch. It records a success event, then opens the songdex detail
 * screen and logs a scene. The debug flag picks the source.
 */
package com.valvodor.mobile.scene.activity.sceneactivity;

import android.content.Context;
import android.content.Intent;

import com.valvodor.mobile.app.PlaybackState;
import com.valvodor.mobile.scene.activity.songdexdetail.SongdexDetailActivity;
import com.valvodor.mobile.scene.receiver.ReceiverCallback;
import com.valvodor.mobile.scene.service.LogIntentService;

import debug.DebugLog;

class SceneSwitchReceiver implements ReceiverCallback {

    final SceneActivity activity;

    SceneSwitchReceiver(SceneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handle(Context context, Intent intent) {
        activity.trackEvent("UI", "切换场景统计", "成功", 0L);

        DebugLog.log(">>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>");

        // show detail activity
        if(DebugLog.isEnabled()) {
            SongdexDetailActivity.start(activity, PlaybackState.getCurrentSongdex(), activity);
            LogIntentService.logScene(PlaybackState.playingScene);
        } else {
            SongdexDetailActivity.start(activity, PlaybackState.getSelectedSongdex(), activity);
            LogIntentService.logScene(PlaybackState.selectedScene);
        }
    }
}
