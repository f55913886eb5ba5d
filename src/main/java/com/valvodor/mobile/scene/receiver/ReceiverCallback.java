/*
 * Handler that BaseReceiver's onReceive runs for a bound event.
 */
package com.valvodor.mobile.scene.receiver;

import android.content.Context;
import android.content.Intent;

public interface ReceiverCallback {
	public void handle(Context context, Intent intent);
}
