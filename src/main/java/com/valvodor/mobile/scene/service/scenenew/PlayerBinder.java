/*
 * Binder returned by onBind; a client in the same process calls getService to reach the service
 * directly.
 */
package com.valvodor.mobile.scene.service.scenenew;

import android.os.Binder;

public class PlayerBinder extends Binder {

	final PlayerServiceNew service;

	public PlayerBinder(PlayerServiceNew service) {
		this.service = service;
	}

	public PlayerServiceNew getService() {
		return service;
	}
}
