// Stand-in for the shrunk copy of android-async-http 1.4.3's RequestParams: the obfuscated names
// the app calls, handed on to the real com.loopj.android.http.RequestParams.
package com.a.a.a;

import com.loopj.android.http.RequestParams;

import java.io.InputStream;
import java.util.Map;

public class i extends RequestParams {

    public i() {
        super();
    }

    public i(Map<String, String> source) {
        super(source);
    }

    /** put(key, value) */
    public void a(String key, String value) {
        put(key, value);
    }

    /** put(key, stream, fileName, contentType) */
    public void a(String key, InputStream stream, String fileName, String contentType) {
        put(key, stream, fileName, contentType);
    }
}
