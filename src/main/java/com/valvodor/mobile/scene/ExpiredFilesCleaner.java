/*
 * Deletes each entry in the owning cache's directory whose last-modified time is more than the
 * owner's maximum age ago, ignoring any failure to delete.
 */
package com.valvodor.mobile.scene;

import java.io.File;

class ExpiredFilesCleaner implements Runnable {

	final LimitedAgeDiscCache owner;

	ExpiredFilesCleaner(LimitedAgeDiscCache owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		File[] files = owner.getDirectory().listFiles();
		if (files != null) {
			for (File file : files) {
				long lastModified = file.lastModified();
				if (System.currentTimeMillis() - lastModified > owner.maxAgeMillis) {
					try {
						file.delete();
					} catch (Exception e) {
					}
				}
			}
		}
	}
}
