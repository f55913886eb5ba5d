/*
 * Receives SongdexFetchTask's result on the handler's thread. A fetched songdex makes it call
 * finishActivity and then show that songdex; any other code shows the retry button for the same
 * ids.
 */
package com.valvodor.mobile.scene.activity.songdexdetail;

import android.os.Handler;
import android.os.Message;

import com.valvodor.mobile.scene.model.Songdex;

class SongdexFetchHandler extends Handler {

	private final long ugcId;
	
	private final long ugcAuthor;

	final SongdexDetailActivity activity;

	SongdexFetchHandler(SongdexDetailActivity activity, long ugcId, long ugcAuthor) {
		this.activity = activity;
		this.ugcId = ugcId;
		this.ugcAuthor = ugcAuthor;
	} 

	@Override
	public void handleMessage(Message message) {
		if (message.what == 2014110590) {
			final Songdex songdex = (Songdex) message.obj;
			// A success code that carries a null songdex does nothing.
			if (songdex != null) {
				activity.finishActivity();
				activity.showSongdex(songdex);
			} 
		} else {
			activity.showSongdexLoadButton(ugcId, ugcAuthor);
		}
	}

}
