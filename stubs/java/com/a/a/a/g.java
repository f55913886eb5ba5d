// Stand-in for the shrunk copy of android-async-http 1.4.3's AsyncHttpResponseHandler: the real
// handler's callbacks are routed to the obfuscated methods that the app's subclasses override.
package com.a.a.a;

import com.loopj.android.http.AsyncHttpResponseHandler;

public class g extends AsyncHttpResponseHandler {

    /** onStart */
    public void a() {
    }

    /** onSuccess */
    public void a(String content) {
    }

    /** onFailure */
    public void a(Throwable error, String content) {
    }

    /** onFinish */
    public void b() {
    }

    /** The handler a_2 gives the library; h answers with its binary handler. */
    AsyncHttpResponseHandler handler() {
        return this;
    }

    @Override
    public void onStart() {
        a();
    }

    @Override
    public void onSuccess(String content) {
        a(content);
    }

    @Override
    public void onFailure(Throwable error, String content) {
        a(error, content);
    }

    @Override
    public void onFinish() {
        b();
    }
}
