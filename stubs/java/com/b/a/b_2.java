// Stand-in for the (obfuscated) analytics agent the app reports events and page times to: it only
// logs what it is given.
package com.b.a;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public class b_2 {

    private static final String TAG = "Analytics";

    /** Event. */
    public static void a(Context context, String eventId) {
        Log.d(TAG, "event " + eventId);
    }

    /** Event with attributes. */
    public static void a(Context context, String eventId, Map params) {
        Log.d(TAG, "event " + eventId + " " + params);
    }

    /** Page start. */
    public static void a(String pageName) {
        Log.d(TAG, "page start " + pageName);
    }

    /** Page end. */
    public static void b(String pageName) {
        Log.d(TAG, "page end " + pageName);
    }
}
