/*
 * Background task that requests the first page of five recommended songdex entries with refresh
 * forced, and always returns true.
 */
package com.valvodor.mobile.scene.activity.scenelist;

import android.os.AsyncTask;

import com.valvodor.mobile.scene.api.SceneApi;

class CacheWarmupTask extends AsyncTask<Void, Void, Boolean> {
	@Override
	protected Boolean doInBackground(Void... params) {
		return warmUp(params);
	}
	protected Boolean warmUp(Void... params) {
		SceneApi.getRecommendSongdexList(0, 5, true);
		return true;
	}
}
