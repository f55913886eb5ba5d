/*
 * Handler that passes the scene list posted by FetchScenesRunnable to
 * SceneListFragmentBase.showScenes on the thread whose looper created it.
 */
package com.valvodor.mobile.scene.activity.scenelist;

import android.os.Handler;
import android.os.Message;

import java.util.List;

/**
 * Hands the scenes fetched in the background to the fragment on the UI thread, unless the
 * fragment has left its activity meanwhile.
 */
class SceneListHandler extends Handler {
	static final int MSG_SCENES = 1;
	final SceneListFragmentBase fragment;

	SceneListHandler(SceneListFragmentBase fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		// Any other message code is ignored.
		if (msg.what == MSG_SCENES && fragment.getActivity() != null) {
			fragment.showScenes((List) msg.obj);
		}
	}
}
