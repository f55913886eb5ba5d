/*
 * Callback that receives a new index whenever it changes.
 */
package com.valvodor.mobile.scene.activity.sceneactivity;

public interface IndexListener {
    void onIndexChanged(int index);
}
