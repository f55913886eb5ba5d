/*
 * Progress task on the player thread. While a track plays and is not paused, it copies the player
 * position and current lyric line into the shared state and sends them to the service as message
 * 168310.
 */
package com.valvodor.mobile.scene.service.scenenew;

import com.valvodor.mobile.app.PlaybackState;
import com.valvodor.mobile.scene.model.Song;

class ProgressTicker implements Runnable {
	final PlayerThread thread;

	ProgressTicker(PlayerThread thread) {
		this.thread = thread;
	}

	public void run() {
		if ((thread.state.playing) && (!thread.state.ready)
				&& (thread.mediaPlayer != null) && (thread.serviceHandler != null)) {
			int currentPosition = thread.mediaPlayer.getCurrentPosition();
			if ((thread.state.duration > 0) && (currentPosition > -1)) {
				thread.state.position = currentPosition;
				Song song=PlaybackState.getSelectedSong();
				if(song!=null&&song.lyric!=null&&!song.lyric.getContentList().isEmpty()){
					thread.state.lyricIndex =  song.lyric.getSentenceIndexInTime(currentPosition);//更新当前歌词
				}
				thread.sendMessage(168310, 0, thread.state);
			}
		}
		// Reposts itself every 999 ms whether or not it reported, so the ticks stop only when
		// pause or reset removes it from workerHandler.
		thread.workerHandler.postDelayed(thread.progressTask, 999L);
	}
}
