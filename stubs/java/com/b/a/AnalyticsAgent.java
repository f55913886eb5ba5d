// Stand-in for the analytics agent the app reports events and page times to: it only
// logs what it is given.
package com.b.a;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public class AnalyticsAgent {

    private static final String TAG = "Analytics";

    /** Event. */
    public static void onEvent(Context context, String eventId) {
        Log.d(TAG, "event " + eventId);
    }

    /** Event with attributes. */
    public static void onEvent(Context context, String eventId, Map params) {
        Log.d(TAG, "event " + eventId + " " + params);
    }

    /** Page start. */
    public static void onPageStart(String pageName) {
        Log.d(TAG, "page start " + pageName);
    }

    /** Page end. */
    public static void onPageEnd(String pageName) {
        Log.d(TAG, "page end " + pageName);
    }
}
