// Stand-in for the shrunk copy of android-async-http 1.4.3's BinaryHttpResponseHandler. It is a g
// (so the app can pass it where a g is expected) and hands the library a real
// BinaryHttpResponseHandler, made on the same thread, whose callbacks come back here.
package com.a.a.a;

import android.os.Message;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.BinaryHttpResponseHandler;

public class h extends g {

    private final Binary binary;

    public h(String[] allowedTypes) {
        binary = new Binary(allowedTypes);
    }

    /** onSuccess(byte[]) */
    public void a(byte[] data) {
    }

    /** handleFailureMessage(Throwable, byte[]): by default the library's own handling. */
    protected void a(Throwable error, byte[] data) {
        binary.defaultFailure(error, data);
    }

    @Override
    AsyncHttpResponseHandler handler() {
        return binary;
    }

    private class Binary extends BinaryHttpResponseHandler {
        Binary(String[] allowedTypes) {
            super(allowedTypes);
        }

        void defaultFailure(Throwable error, byte[] data) {
            super.handleFailureMessage(error, data);
        }

        @Override
        public void onStart() {
            h.this.a();
        }

        @Override
        public void onSuccess(byte[] data) {
            h.this.a(data);
        }

        @Override
        protected void handleFailureMessage(Throwable error, byte[] data) {
            h.this.a(error, data);
        }

        @Override
        public void onFinish() {
            h.this.b();
        }

        // Connection failures arrive with a String body, which the 1.4.3 binary handler would
        // cast to byte[]; they go to the string failure callback instead.
        @Override
        protected void handleMessage(Message msg) {
            if (msg.what == FAILURE_MESSAGE && msg.obj instanceof Object[]
                    && ((Object[]) msg.obj)[1] instanceof String) {
                Object[] parts = (Object[]) msg.obj;
                h.this.a((Throwable) parts[0], (String) parts[1]);
            } else {
                super.handleMessage(msg);
            }
        }
    }
}
