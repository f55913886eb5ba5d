/*
 * Pairs a scene event with the receiver callback to run for it; both are set once in the
 * constructor.
 */
package com.valvodor.mobile.scene.model;

import com.valvodor.mobile.scene.config.SceneEvent;
import com.valvodor.mobile.scene.receiver.ReceiverCallback;

public class ReceiverBindInfo {

    public SceneEvent action;

    public ReceiverCallback rcb;

    public ReceiverBindInfo(SceneEvent action, ReceiverCallback rcb) {
        this.action = action;
        this.rcb = rcb;
    }
}
