/*
 * Background task that runs AutoPlayController.playRandomSong and discards its result.
 */
package com.valvodor.mobile.scene.activity;

class AutoPlayRunnable implements Runnable {

	final AutoPlayController owner;

	AutoPlayRunnable(final AutoPlayController owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.playRandomSong();
	}
}
