/*
 * Handler that reacts only to messages whose what is 6214 and whose obj is non-null; it passes obj
 * as a String to the activity's padTime and ignores any exception that raises.
 */
package com.valvodor.mobile.scene.activity.sceneactivity;

import android.os.Handler;
import android.os.Message;

class SceneActivityHandler extends Handler {
    final SceneActivity activity;

    SceneActivityHandler(SceneActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (6214 == msg.what && msg.obj != null) {
            try {
                this.activity.padTime((String) msg.obj);
            } catch (Exception e) {
                
            }
        }
    }
}
