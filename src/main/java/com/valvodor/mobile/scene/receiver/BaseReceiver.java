/*
 * Dispatches broadcasts to per-event callbacks. registerAll binds each ReceiverBindInfo that a
 * subclass returns from createBindInfos into one action-to-callback map, and registers this
 * receiver once for all their action names. onReceive maps an incoming action name back to a
 * SceneEvent and runs the callback bound to it.
 */
package com.valvodor.mobile.scene.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.IntentFilter;

import com.valvodor.mobile.app.PlaybackState;
import com.valvodor.mobile.scene.config.SceneEvent;
import com.valvodor.mobile.scene.model.ReceiverBindInfo;
import com.valvodor.mobile.scene.util.AppLog;
import com.valvodor.mobile.scene.util.text.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;

public abstract class BaseReceiver extends BroadcastReceiver {
	public BaseReceiver() {
		ReceiverBindInfo bi = new ReceiverBindInfo(SceneEvent.BLACK_HOLE, new NoOpReceiverCallback(this));
		bindReceiver(bi);
	}

	/**
	 * The null initializer runs before the constructor body, so it does not erase the BLACK_HOLE
	 * binding made there, and the map is never null in onReceive.
	 */
	private HashMap receiversByAction = null;

	protected abstract ArrayList createBindInfos();

	public void bindReceiver(ReceiverBindInfo receiver) {
		if (receiver == null) {
			throw new RuntimeException("fuck info is null");
		}
		if (receiversByAction == null) {
			receiversByAction = new HashMap();
		}
		Object obj = receiversByAction.get(receiver.action);
		// A second binding for the same action throws, including BLACK_HOLE from a subclass, so
		// running registerAll twice throws if createBindInfos returns the same actions.
		if (obj != null) {
			throw new RuntimeException("do not bind repeat ?? ");
		}
		receiversByAction.put(receiver.action, receiver.rcb);
	}

	public boolean registerAll(ContextWrapper context) {
		IntentFilter ifp = new IntentFilter();
		ArrayList bindInfos = createBindInfos();
		if (bindInfos != null) {
			for (int i = 0; i < bindInfos.size(); i++) {
				ReceiverBindInfo info = (ReceiverBindInfo) bindInfos.get(i);
				bindReceiver(info);
				ifp.addAction(info.action.name());
			}
			// A null list registers nothing and returns false.
			context.registerReceiver(this, ifp);
			return true;
		} else {
			return false;
		}
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if (!StringUtil.isBlank(action)) {
			SceneEvent event = SceneEvent.fromName(action);
			if (event != null) {
				// Blank action names, names SceneEvent.fromName maps to null, and events with no
				// bound callback are dropped; a callback's exception is caught and logged.
				ReceiverCallback rcb = (ReceiverCallback) receiversByAction.get(event);
				if (PlaybackState.isLogEnabled()) {
					AppLog.debug("receiver", "接收到了 " + action + "|rcb == null|" + (rcb == null));
				}
				if (rcb != null) {
					if (PlaybackState.isLogEnabled()) {
						AppLog.debug("receiver", "接收到了,处理者 " + action + "|name|" + rcb.getClass().getName());
					}
					try {
						rcb.handle(context, intent);
					} catch (Exception e) {
						AppLog.logException("receiver", e);
					}
				}
			}
		}
	}
}
