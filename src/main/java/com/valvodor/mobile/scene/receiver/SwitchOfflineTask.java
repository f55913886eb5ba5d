/*
 * Runs NetworkChangeReceiver.switchToOfflineMode for ThreadUtil.execute, printing any exception
 * rather than letting it propagate.
 */
package com.valvodor.mobile.scene.receiver;

class SwitchOfflineTask implements Runnable {
	final NetworkChangeReceiver receiver;

	SwitchOfflineTask(NetworkChangeReceiver receiver) {
		this.receiver = receiver;
	}

	@Override
	public void run() {
		try {
			receiver.switchToOfflineMode();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
