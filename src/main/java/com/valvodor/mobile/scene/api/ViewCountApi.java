/*
 * Sends the given log string to the server under ad.updateViewCount through ApiClient.request, and
 * returns nothing.
 */
package com.valvodor.mobile.scene.api;

import com.valvodor.mobile.scene.api.request.ApiClient;

import java.util.HashMap;
import java.util.Map;

public final class ViewCountApi {

	public static void updateViewCount(String postParam) {
		Map map = new HashMap();
		map.put("method", "ad.updateViewCount");
		map.put("logInfo", postParam);
		ApiClient.request(map);
	}
}
