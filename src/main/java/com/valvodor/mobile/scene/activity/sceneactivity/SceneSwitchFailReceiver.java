/*
 * Handles a failed scene switch by recording a failure event and showing a toast that asks the
 * user to try another scene.
 */
package com.valvodor.mobile.scene.activity.sceneactivity;

import android.content.Context;
import android.content.Intent;

import com.valvodor.mobile.scene.component.ui.ToastUtils;
import com.valvodor.mobile.scene.receiver.ReceiverCallback;

class SceneSwitchFailReceiver implements ReceiverCallback {

    final SceneActivity activity;

    SceneSwitchFailReceiver(SceneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handle(Context context, Intent intent) {
        activity.trackEvent("UI", "切换场景统计", "失败", 0L);
        ToastUtils.makeText("没有取到歌曲，换个场景试试吧~").show();
    }
}
