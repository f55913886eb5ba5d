// Stand-in for the shrunk copy of android-async-http 1.4.3's AsyncHttpClient: the obfuscated
// names the app calls, handed on to the real com.loopj.android.http.AsyncHttpClient.
package com.a.a.a;

import com.loopj.android.http.AsyncHttpClient;

public class a_2 extends AsyncHttpClient {

    /** setUserAgent */
    public void a(String userAgent) {
        setUserAgent(userAgent);
    }

    /** setTimeout */
    public void a(int timeout) {
        setTimeout(timeout);
    }

    /** get */
    public void a(String url, i params, g handler) {
        get(url, params, handler.handler());
    }

    /** post */
    public void b(String url, i params, g handler) {
        post(url, params, handler.handler());
    }
}
