/*
 * Runs on the handler's thread and turns message codes posted by the launch runnables into calls
 * on LaunchActivity; codes it does not list are ignored.
 */
package com.valvodor.mobile.scene.activity;

import android.os.Handler;
import android.os.Message;

import com.valvodor.mobile.scene.model.ADBrand;
import com.valvodor.mobile.scene.model.Scene;

/**
 * 后台线程任务执行完成后，执行UI更新动作
 * 
 */
class LaunchHandler extends Handler {

	final LaunchActivity activity;

	LaunchHandler(final LaunchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(final Message msg) {
		switch (msg.what) {
		case 5977:
			activity.finishActivity();
			break;
		case 2014102301:
			activity.onAnimationEnd();
			break;
		case 2014112801:
			// A null payload, or one that is not an ADBrand, skips showAd.
			if (msg.obj != null) {
				try {
					final ADBrand adBrand = (ADBrand) msg.obj;
					activity.showAd(adBrand);
				} catch (final Exception e) {
					break;
				}
			}
			break;
		case 2015010701:
			try {
				// A null obj is passed on to launchScene as is; only a wrong type is caught.
				final Scene scene = (Scene) msg.obj;
				activity.launchScene(scene);
			} catch (final Exception e) {
				break;
			}
			break;
		case 2015010702:
			// Any exception from continueLaunch is swallowed so that handling continues with later
			// messages.
			try {
				activity.continueLaunch();
			} catch (final Exception e) {
			}
			break;
		default:
			break;
		}
	}
}
