package com.valvodor.mobile.scene.player;

public class PlayerState {
	public boolean started = false;
	public boolean stopped = false;
	public boolean looping = false;
	public int position = -1;
	public int duration = -1;
	public int bufferPosition = -1;
	/**
	 * playing: the MediaPlayer runs. ready: nothing is loading or playing, so play may be sent
	 * (with playing false it is the paused state). lyricIndex: the lyric line at position.
	 */
	public boolean playing = false;
	public boolean ready = true;
	public int lyricIndex = -1;

	/**
	 * Marks the player stopped and resets progress fields to -1; started is left unchanged.
	 */
	public void reset() {
		stopped = true;
		looping = false;
		position = -1;
		duration = -1;
		bufferPosition = -1;
	}

	/**
	 * A new song is being prepared: neither playing nor ready, with no progress yet.
	 */
	public void markLoading() {
		playing = false;
		ready = false;
		position = -1;
		duration = -1;
		lyricIndex = -1;
	}
}
