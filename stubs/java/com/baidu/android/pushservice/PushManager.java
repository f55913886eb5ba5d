// Stand-in for Baidu push's PushManager: starting the push service only logs, nothing is bound.
package com.baidu.android.pushservice;

import android.content.Context;
import android.util.Log;

public class PushManager {

    public static void startWork(Context context, int loginType, String apiKey) {
        // No bind result ever reaches the app's push receiver, as Baidu push's onBind callback
        // would.
        Log.d("PushManager", "startWork " + loginType);
    }
}
