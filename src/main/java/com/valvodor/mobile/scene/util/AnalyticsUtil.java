/*
 * Sends analytics events to com.b.a.AnalyticsAgent inside a try/catch, so an exception from the
 * agent does not reach the caller; trackEvent also drops the event when the context is null.
 */
package com.valvodor.mobile.scene.util;

import android.content.Context;

import java.util.Map;

public class AnalyticsUtil {

	public static void trackEvent(Context context, String eventId) {
		if (context == null) {
			return;
		}
        try {
            com.b.a.AnalyticsAgent.onEvent(context, eventId);
        } catch(Exception ex) {
        	ex.printStackTrace();
        }
	}
	
	public static void trackEventWithParams(Context context, String eventId, Map params) {
		if (params == null) {
			AnalyticsUtil.trackEvent(context, eventId);
		}
		try {
            com.b.a.AnalyticsAgent.onEvent(context, eventId, params);
        } catch(Exception ex) {
        	// ignore
        }
	}
}
