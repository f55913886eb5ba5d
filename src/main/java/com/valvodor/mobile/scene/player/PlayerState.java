package com.valvodor.mobile.scene.player;

public class PlayerState {
	public boolean started = false;
	public boolean stopped = false;
	public boolean looping = false;
	public int position = -1;
	public int duration = -1;
	public int bufferPosition = -1;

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
}
