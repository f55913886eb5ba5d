// Stand-in for the WeChat SDK's logger: e(tag, msg) logs at error level via android.util.Log.
package com.tencent.mm.sdk.platformtools;

public class Log {

    public static void e(String tag, String msg) {
        android.util.Log.e(tag, msg);
    }
}
