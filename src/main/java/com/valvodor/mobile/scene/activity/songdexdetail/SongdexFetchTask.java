/*
 * Background fetch of one user-made songdex by its id and author. It posts code 2014110590 with
 * the songdex, or 2014110589 when none came back, to the given handler.
 */
package com.valvodor.mobile.scene.activity.songdexdetail;

import android.os.Handler;
import android.os.Message;

import com.valvodor.mobile.app.PlaybackState;
import com.valvodor.mobile.scene.api.SongdexHelper;
import com.valvodor.mobile.scene.model.Songdex;
import com.valvodor.mobile.scene.util.SceneUtil;

class SongdexFetchTask implements Runnable {
	
	private final long ugcId;

	private final long ugcAuthor;

	final SongdexDetailActivity activity;

	private final Handler resultHandler;

	SongdexFetchTask(SongdexDetailActivity activity, long ugcId, long ugcAuthor, Handler resultHandler) {
		this.activity = activity;
		this.ugcId = ugcId;
		this.ugcAuthor = ugcAuthor;
		this.resultHandler = resultHandler;
	} 

	@Override
	public void run() {
		// Ids below 1, such as the -1 defaults, post no message at all, so the handler never hears
		// back.
		if (ugcId >= 1 && ugcAuthor >= 1) {
			// Logged-out users query as user "0".
			String userId = "0";
			if (SceneUtil.isLoggedIn()) {
				userId = PlaybackState.getCurrentUser().userId;
			}
			final Songdex songdex = SongdexHelper.getUgc(ugcId, ugcAuthor, userId);
			final Message message = resultHandler.obtainMessage();
			if (songdex != null) {
				message.what = 2014110590;
				message.obj = songdex;
			} else {
				message.what = 2014110589;
			}
			message.sendToTarget();
		} 
	} 

}
