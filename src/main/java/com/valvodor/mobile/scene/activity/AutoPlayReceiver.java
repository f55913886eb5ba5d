/*
 * Relays the broadcast registered by AutoPlayController to its onServiceBound and ignores the
 * intent's contents.
 */
package com.valvodor.mobile.scene.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class AutoPlayReceiver extends BroadcastReceiver {
	final AutoPlayController owner;

	AutoPlayReceiver(final AutoPlayController owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void onReceive(final Context context, final Intent intent) {
		owner.onServiceBound();
	}
}
