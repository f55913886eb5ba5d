// Stand-in for the stats agent's activity session hooks: they only log.
package com.stats.agent;

import android.content.Context;
import android.util.Log;

public class StatsAgent {

    public static void onPause(Context context) {
        Log.d("StatsAgent", "pause " + context.getClass().getSimpleName());
    }

    public static void onResume(Context context) {
        Log.d("StatsAgent", "resume " + context.getClass().getSimpleName());
    }
}
