/*
 * Refreshes the scene fragment when the receiver callback fires, but only if the activity
 * currently holds an intent.
 */
package com.valvodor.mobile.scene.activity.sceneactivity;

import android.content.Context;
import android.content.Intent;

import com.valvodor.mobile.scene.receiver.ReceiverCallback;

class ActivityIntentReceiver implements ReceiverCallback {
    final SceneActivity activity;

    ActivityIntentReceiver(SceneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handle(Context context, Intent intent) {
        Intent sceneIntent = activity.getIntent();
        if (sceneIntent != null) {
            activity.sceneFragment.refresh();
        }
    }
}
