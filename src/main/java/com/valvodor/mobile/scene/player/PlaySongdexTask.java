/*
 * Background job that passes a song list, a start index and a start flag to
 * SongdexPlayer.playSongdex.
 */
package com.valvodor.mobile.scene.player;

import com.valvodor.mobile.scene.songdex.SongdexPlayer;
import com.valvodor.mobile.scene.model.Songdex;

class PlaySongdexTask implements Runnable {

	private final Songdex songdex;
	private final int index;
	private final boolean startImmediately;

	PlaySongdexTask(Songdex songdex, int index, boolean startImmediately) {
		this.songdex = songdex;
		this.index = index;
		this.startImmediately = startImmediately;
	}

	@Override
	public void run() {
		// Any exception from SongdexPlayer is swallowed, so the caller gets no signal of failure.
		try {
			SongdexPlayer.playSongdex(songdex, index, startImmediately);
		} catch (Exception e) {
			// here we do nothing
		}
	}

}
