// Stand-in for the WeChat SDK's (obfuscated) logger: c(tag, msg) logs at error level via android.util.Log.
package com.tencent.mm.sdk.platformtools;

import android.util.Log;

public class c_2 {

    public static void c(String tag, String msg) {
        Log.e(tag, msg);
    }
}
