// Stand-in for an SDK's start-up hook the scene screen calls: it only logs.
package com.sdk.core;

import android.content.Context;
import android.util.Log;

public class SdkCore {

    public static void init(Context context) {
        Log.d("SdkCore", "init");
    }
}
