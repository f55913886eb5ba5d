/*
 * Intercepts failure messages in the handler's message loop before the library handles them. A
 * failure whose payload array has a String as its second element goes straight to the String-body
 * onFailure; every other message, including a failure with a byte[] body, takes the library's
 * usual path.
 */
package com.valvodor.mobile.scene.util.net;

import android.os.Message;

import com.loopj.android.http.BinaryHttpResponseHandler;

/**
 * The request library's binary handler for the app's downloads. Connection failures arrive with a
 * String body, which the library's binary handler would cast to byte[]; they go to
 * onFailure(Throwable, String) instead.
 */
public class BinaryResponseHandler extends BinaryHttpResponseHandler {

    public BinaryResponseHandler(String[] allowedTypes) {
        super(allowedTypes);
    }

    @Override
    protected void handleMessage(Message msg) {
        if (msg.what == FAILURE_MESSAGE && msg.obj instanceof Object[]
                && ((Object[]) msg.obj)[1] instanceof String) {
            Object[] parts = (Object[]) msg.obj;
            onFailure((Throwable) parts[0], (String) parts[1]);
        } else {
            super.handleMessage(msg);
        }
    }
}
